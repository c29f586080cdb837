package com.bridetra.platform.view.activity;

import android.view.View;

/**
 * Retry button on the network error screen.
 */
class MessageReloadClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageReloadClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The error view is swapped for the spinner before the reload.
        this.fragment.networkErrorLayout.setVisibility(View.GONE);
        this.fragment.loadingView.setVisibility(View.VISIBLE);
        // loadMessages works out the page from loadedCount, so the retry asks for the page after
        // the messages already loaded.
        this.fragment.loadMessages();
    }
}
