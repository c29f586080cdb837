package com.bridetra.platform.ui.dialog;

/**
 * Whether an action must wait: a progress dialog is up.
 */
public class DialogStateHelper {
    public static boolean isBusy() {
        DialogManager manager = DialogManager.getInstance();
        // A dialog made and later dismissed counts as not busy, as does none at all.
        return manager.progressDialog != null && manager.progressDialog.isShowing();
    }
}
