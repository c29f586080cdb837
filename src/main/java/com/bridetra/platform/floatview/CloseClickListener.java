package com.bridetra.platform.floatview;

import android.view.View;

import com.bridetra.platform.DkPlatform2;

/**
 * Closes the float page.
 */
class CloseClickListener implements View.OnClickListener {
    final DKFloatWebView owner;

    CloseClickListener(DKFloatWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DkPlatform2.getInstance().getActivityHolder().getActivity().finish();
    }
}
