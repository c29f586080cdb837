package com.bridetra.platform.ui.dialog;

import android.view.View;

/**
 * Click listener that triggers the action callback (confirm).
 */
class ConfirmClickListener implements View.OnClickListener {

    final DialogManager outer;

    ConfirmClickListener(DialogManager outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View v) {
        // outer.actionListener must be set before a click, or this throws.
        outer.actionListener.onOpenSettings();
    }
}
