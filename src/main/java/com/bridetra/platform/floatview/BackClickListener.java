package com.bridetra.platform.floatview;

import android.view.View;

/**
 * Back in the page, and out of it from its first page.
 */
class BackClickListener implements View.OnClickListener {
    final DKFloatWebView owner;

    BackClickListener(DKFloatWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Navigation back is left wholly to the owner; this only forwards the tap.
        owner.goBack();
    }
}
