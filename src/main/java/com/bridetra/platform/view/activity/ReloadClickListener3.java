package com.bridetra.platform.view.activity;

import android.view.View;

/**
 * Hides the network error view, shows the loading view and retries the current page.
 */
class ReloadClickListener3 implements View.OnClickListener {
    final ActivityPage host;

    ReloadClickListener3(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        host.networkErrorLayout.setVisibility(8);
        host.loadingLayout.setVisibility(0);
        host.loadPage(host.pageIndex);
    }
}
