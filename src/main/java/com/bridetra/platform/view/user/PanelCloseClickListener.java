/*
 * Close handler shared by the panel's back and close buttons; a click finishes the platform's
 * current activity.
 */
package com.bridetra.platform.view.user;

import android.view.View;

import com.bridetra.platform.DkPlatform;

/**
 * Closes the panel.
 */
class PanelCloseClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        DkPlatform.getInstance().getActivity().finish();
    }
}
