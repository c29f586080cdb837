/*
 * Click handler holding one desk tool's view type; a click asks the DkPlatform singleton to open
 * that view, using the clicked view's context.
 */
package com.bridetra.platform.view.user;

import android.view.View;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.ViewType;

/**
 * Opens a desk tool's page from the panel.
 */
class DeskToolClickListener implements View.OnClickListener {
    private final ViewType viewType;

    DeskToolClickListener(ViewType viewType) {
        this.viewType = viewType;
    }

    @Override
    public void onClick(View v) {
        DkPlatform.getInstance().open(v.getContext(), viewType);
    }
}
