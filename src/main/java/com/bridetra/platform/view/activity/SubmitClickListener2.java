package com.bridetra.platform.view.activity;

import android.view.View;

/**
 * Delegates to the fragment's back handling.
 */
class SubmitClickListener2 implements View.OnClickListener {
    final CustomerCenterFragment fragment;

    SubmitClickListener2(CustomerCenterFragment centerFragment) {
        fragment = centerFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.handleBack();
    }
}
