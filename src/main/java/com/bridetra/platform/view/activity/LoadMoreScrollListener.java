/*
 * Loads the next page of activities once the list is scrolled to its last row.
 */
package com.bridetra.platform.view.activity;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final ActivityPage host;

    LoadMoreScrollListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // All five conditions must hold: last row visible, login ready, at least 20 items,
        // pageIndex above 1, and dataReady. Clearing dataReady first stops further scroll events
        // from requesting the same page again.
        if (firstVisibleItem + visibleItemCount == totalItemCount && host.loginReady && host.items.size() >= 20 && host.pageIndex > 1 && host.dataReady) {
            host.dataReady = false;
            host.loadPage(host.pageIndex);
        }

    }
}
