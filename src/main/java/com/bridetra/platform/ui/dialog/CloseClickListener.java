/*
 * Closes one fixed dialog on each click and triggers no callback or other action.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that closes a dialog (without callback).
 */
class CloseClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final DialogManager outer;

    CloseClickListener(DialogManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog passed to the constructor is dismissed; the clicked view is ignored.
        dialog.dismiss();
    }
}
