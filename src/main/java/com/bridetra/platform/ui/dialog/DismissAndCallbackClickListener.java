package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses a dialog and invokes a confirm callback.
 */
class DismissAndCallbackClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final DialogManager outer;

    DismissAndCallbackClickListener(DialogManager outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then calls outer.confirmListener, which must be set or this throws.
        dialog.dismiss();
        outer.confirmListener.onConfirm();
    }
}
