/*
 * Tab handler for one list index of the panel; a click builds a new UserPanelPage, whose
 * constructor swaps it into the panel's frame and starts loading.
 */
package com.bridetra.platform.view.user;

import android.view.View;

/**
 * Shows that list of the panel.
 */
class PanelTabClickListener implements View.OnClickListener {
    final UserPanel panel;
    private final int index;

    PanelTabClickListener(UserPanel panel, int index) {
        this.panel = panel;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        new UserPanelPage(panel, panel.context, index);
    }
}
