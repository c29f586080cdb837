/*
 * Action handler for the submit-success dialog. It dismisses the dialog and readies the form for
 * another question: the question field is emptied, focused and given back its 4dp padding.
 */
package com.bridetra.platform.view.activity;

import android.app.Dialog;

import com.bridetra.platform.ui.dialog.DialogManager.DialogActionListener;
import com.bridetra.platform.ui.dialog.DimensionUtil;

class SuccessCancelCallback implements DialogActionListener {
    final CustomerSubmitCallback callback;
    private final Dialog dialog;

    SuccessCancelCallback(CustomerSubmitCallback callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onOpenSettings() {
        this.dialog.dismiss();
        // Only the question text is cleared; the phone field keeps its value.
        this.callback.fragment.questionEdit.setText(null);
        this.callback.fragment.questionEdit.requestFocus();
        this.callback.fragment.questionEdit.setPadding(DimensionUtil.dpToPx(this.callback.fragment.context, 4.0F), DimensionUtil.dpToPx(this.callback.fragment.context, 4.0F), 0, 0);
    }
}
