package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform2;

/**
 * Closes the current platform page's activity.
 */
class CloseDialogListener implements View.OnClickListener {
    final CustomerCenterFragment fragment;

    CloseDialogListener(CustomerCenterFragment centerFragment) {
        fragment = centerFragment;
    }

    @Override
    public void onClick(View view) {
        DkPlatform2.getInstance().getActivityHolder().getActivity().finish();
    }
}
