/*
 * Retries a failed load by hiding the network-error layout, showing the loading layout and
 * reloading the host's current pageIndex.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class ActivityReloadClickListener implements View.OnClickListener {
    final ActivityPage host;

    ActivityReloadClickListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        host.networkErrorLayout.setVisibility(View.GONE);
        host.loadingLayout.setVisibility(View.VISIBLE);
        host.loadPage(host.pageIndex);
    }
}
