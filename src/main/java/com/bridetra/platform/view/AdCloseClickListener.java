/*
 * Closing the ad finishes the activity that DkPlatform currently holds.
 */
package com.bridetra.platform.view;

import android.view.View;

import com.bridetra.platform.DkPlatform;

/**
 * Closes the ad page.
 */
class AdCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DkPlatform.getInstance().getActivity().finish();
    }
}
