/*
 * Tapping finishes the activity the platform singleton returns, so the float page closes along
 * with that activity.
 */
package com.bridetra.platform.floatview;

import android.view.View;

import com.bridetra.platform.DkPlatform;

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
        DkPlatform.getInstance().getActivity().finish();
    }
}
