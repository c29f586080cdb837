/*
 * Finishes the activity returned by DkPlatform when clicked, the same action whichever customer
 * center fragment it was built with.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform;

class CloseDialogListener implements View.OnClickListener {
    final CustomerCenterFragment fragment;

    CloseDialogListener(CustomerCenterFragment centerFragment) {
        fragment = centerFragment;
    }

    @Override
    public void onClick(View view) {
        DkPlatform.getInstance().getActivity().finish();
    }
}
