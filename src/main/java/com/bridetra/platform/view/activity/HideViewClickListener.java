/*
 * Hides the host's tips bar on click. A bar that is already GONE is left as it is, so repeated
 * clicks change nothing.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class HideViewClickListener implements View.OnClickListener {
    final ActivityPage host;

    HideViewClickListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        if (View.GONE != host.tipsBarLayout.getVisibility()) {
            host.tipsBarLayout.setVisibility(View.GONE);
        }

    }
}
