/*
 * Creates and shows a progress dialog for DialogManager when run, storing it in the manager's
 * progressDialog field with the manager's key and cancel listeners attached.
 */
package com.bridetra.platform.ui.dialog;

import com.bridetra.platform.widget.ProgressDialog;

/**
 * Runnable task for showing a progress dialog.
 */
class ProgressDialogTask implements Runnable {

    private final boolean cancelable;
    private final String message;
    final DialogManager outer;

    ProgressDialogTask(DialogManager outer, boolean cancelable, String message) {
        this.outer = outer;
        this.cancelable = cancelable;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            // Assigning the field first replaces any earlier reference; a failure is only printed,
            // so the field may hold a dialog that was never shown.
            outer.progressDialog = new ProgressDialog(outer.context);
            outer.progressDialog.setCancelable(cancelable);
            outer.progressDialog.setOnKeyListener(outer.keyListener);
            outer.progressDialog.setOnCancelListener(outer.cancelListener);
            outer.progressDialog.show(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
