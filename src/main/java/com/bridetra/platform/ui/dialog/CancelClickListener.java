/*
 * Dismisses the given dialog when a view is clicked and runs nothing else.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that just dismisses the dialog.
 */
class CancelClickListener implements View.OnClickListener {

    /**
     * Fixed at construction, so one listener closes the same dialog on every click.
     */
    private final Dialog dialog;
    final DialogManager outer;

    CancelClickListener(DialogManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
