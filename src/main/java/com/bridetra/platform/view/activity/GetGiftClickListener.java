/*
 * Forwards a click on the gift button to its MessageFragment's claimGift, which makes the checks
 * and sends the request.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

/**
 * Claims the gift of the message shown.
 */
class GetGiftClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    GetGiftClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.claimGift();
    }
}
