package com.bridetra.platform.view.activity;

import android.view.View;

/**
 * Retry button on the network error screen.
 */
class ReloadClickListener2 implements View.OnClickListener {
    final MessageFragment fragment;

    ReloadClickListener2(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // 8 is GONE and 0 is VISIBLE. The error view is swapped for the spinner before the reload.
        this.fragment.networkErrorLayout.setVisibility(8);
        this.fragment.loadingView.setVisibility(0);
        this.fragment.loadMessages();
    }
}
