/*
 * Fills the DialogActionListener slot with a handler whose onOpenSettings closes the held dialog
 * instead of opening any settings screen.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;

/**
 * Action that dismisses a dialog (action listener variant).
 */
class DismissActionCallback implements DialogManager.DialogActionListener {

    private final Dialog dialog;
    final DialogManager outer;

    DismissActionCallback(DialogManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onOpenSettings() {
        dialog.dismiss();
    }
}
