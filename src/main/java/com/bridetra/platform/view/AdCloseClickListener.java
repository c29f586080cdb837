package com.bridetra.platform.view;

import android.view.View;

import com.bridetra.platform.DkPlatform2;

/**
 * Closes the ad page.
 */
class AdCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DkPlatform2.getInstance().getActivityHolder().getActivity().finish();
    }
}
