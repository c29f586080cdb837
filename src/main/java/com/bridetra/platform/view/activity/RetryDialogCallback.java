/*
 * Confirm handler of the retry dialog. It resubmits the customer question through submitQuestion,
 * the same path the submit button uses.
 */
package com.bridetra.platform.view.activity;

import com.bridetra.platform.ui.dialog.DialogManager.DialogConfirmListener;

class RetryDialogCallback implements DialogConfirmListener {
    final CustomerSubmitCallback callback;

    RetryDialogCallback(CustomerSubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        this.callback.fragment.submitQuestion();
    }
}
