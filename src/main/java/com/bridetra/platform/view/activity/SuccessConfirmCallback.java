/*
 * Confirm handler for the submit-success dialog. It dismisses the dialog and then finishes the
 * host activity.
 */
package com.bridetra.platform.view.activity;

import android.app.Dialog;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.ui.dialog.DialogManager.DialogConfirmListener;

class SuccessConfirmCallback implements DialogConfirmListener {
    final CustomerSubmitCallback callback;
    private final Dialog dialog;

    SuccessConfirmCallback(CustomerSubmitCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // Dismissing first keeps the dialog from being left attached to a finishing activity's
        // window.
        this.dialog.dismiss();
        DkPlatform.getInstance().getActivity().finish();
    }
}
