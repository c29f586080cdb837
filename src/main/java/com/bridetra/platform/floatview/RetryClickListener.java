/*
 * Tapping sends message 0 to the owner's handler, which hides the error view and reloads lastUrl.
 */
package com.bridetra.platform.floatview;

import android.view.View;

/**
 * Loads the page that failed again.
 */
class RetryClickListener implements View.OnClickListener {
    final DKFloatWebView owner;

    RetryClickListener(DKFloatWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handler.sendEmptyMessage(0);
    }
}
