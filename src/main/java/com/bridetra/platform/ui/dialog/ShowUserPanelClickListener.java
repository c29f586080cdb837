package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.bridetra.platform.view.user.UserPanel;
import com.bridetra.platform.view.user.UserPanelPage;

/**
 * Click listener that hides the user panel's view, opens a user panel page and closes the dialog.
 */
class ShowUserPanelClickListener implements View.OnClickListener {

    private final UserPanel userPanel;
    private final Dialog dialog;
    final DialogManager outer;

    ShowUserPanelClickListener(DialogManager outer, UserPanel userPanel, Dialog dialog) {
        this.outer = outer;
        this.userPanel = userPanel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 8 is View.GONE. The panel view is hidden before the page at index 1 is built and the
        // dialog closes.
        userPanel.panelView.setVisibility(View.GONE);
        new UserPanelPage(userPanel, outer.context, 1);
        dialog.dismiss();
    }
}
