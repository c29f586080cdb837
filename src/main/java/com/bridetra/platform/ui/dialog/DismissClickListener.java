/*
 * Dismisses the dialog supplied at construction whenever the clicked view fires, without invoking
 * any listener held by DialogManager.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses a dialog without callback.
 */
class DismissClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final DialogManager outer;

    DismissClickListener(DialogManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
