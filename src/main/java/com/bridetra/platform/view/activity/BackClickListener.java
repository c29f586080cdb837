/*
 * Sends a back-button click to the customer center fragment's handleBack, using the fragment given
 * at construction.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CustomerCenterFragment fragment;

    BackClickListener(CustomerCenterFragment centerFragment) {
        fragment = centerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleBack();
    }
}
