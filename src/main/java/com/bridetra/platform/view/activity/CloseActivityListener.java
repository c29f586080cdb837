/*
 * Ends the platform's current activity on click, taking it from DkPlatform rather than from the
 * stored host page.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform;

class CloseActivityListener implements View.OnClickListener {
    final ActivityPage host;

    CloseActivityListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        DkPlatform.getInstance().getActivity().finish();
    }
}
