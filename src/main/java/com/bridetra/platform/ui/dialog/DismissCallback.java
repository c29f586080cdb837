/*
 * Serves as a DialogConfirmListener whose onConfirm simply dismisses the dialog given at
 * construction, so confirming closes it and does nothing more.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;

/**
 * Callback that dismisses a dialog.
 */
class DismissCallback implements DialogManager.DialogConfirmListener {

    private final Dialog dialog;
    final DialogManager outer;

    DismissCallback(DialogManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
