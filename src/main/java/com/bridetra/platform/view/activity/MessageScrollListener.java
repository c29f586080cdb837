/*
 * Drives load-more paging: it tracks the last visible list index and, when scrolling stops there,
 * shows the footer and asks MessageHandler for the next page.
 */
package com.bridetra.platform.view.activity;

import android.view.View;
import android.widget.AbsListView;

class MessageScrollListener implements AbsListView.OnScrollListener {
    final MessageListCallback callback;

    MessageScrollListener(MessageListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: with first visible item 12 and 9 visible rows, the last index is 20.
        this.callback.fragment.lastVisibleIndex = (-1 + (visibleItemCount + firstVisibleItem));
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // scrolled to the footer of a full page while idle: load more
        if ((this.callback.fragment.lastVisibleIndex == this.callback.fragment.loadedCount) && (scrollState == 0) && (this.callback.fragment.loadedCount >= 20)) {
            this.callback.fragment.footerView.setVisibility(View.VISIBLE);
            this.callback.fragment.handler.sendEmptyMessage(0);
        }
    }
}
