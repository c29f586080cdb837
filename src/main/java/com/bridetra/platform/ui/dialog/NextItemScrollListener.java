/*
 * Keeps a hint view under a list showing the title of the first item hidden below the visible
 * rows, and hides the hint once the last item is in view. It also stores the first visible
 * position as the hint's tag for NextItemClickListener.
 */
package com.bridetra.platform.ui.dialog;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.bridetra.platform.ui.model.MessageItem;

import java.util.List;

/**
 * Scroll listener that shows the next item hint in a list.
 */
class NextItemScrollListener implements AbsListView.OnScrollListener {

    private final TextView hintView;
    private final List items;
    final DialogManager outer;

    NextItemScrollListener(DialogManager outer, List items, TextView hintView) {
        this.outer = outer;
        this.items = items;
        this.hintView = hintView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // First plus count is the index just past the visible rows: with first 2, count 3 and six
        // items, index 5 exists, so the hint shows item 5's title; with five items the hint is
        // hidden.
        int lastVisableItem = firstVisibleItem + visibleItemCount;
        if (lastVisableItem < items.size()) {
            // The hint shows only while some item lies below the view.
            hintView.setVisibility(View.VISIBLE);
            if (lastVisableItem <= items.size()) {
                MessageItem nextItem = (MessageItem) items.get(lastVisableItem);
                String hint = "\u4e0b\u4e00\u6761\uff1a" + nextItem.getTitle();
                hintView.setText(hint);
                hintView.setTag(firstVisibleItem);
            }
        } else {
            hintView.setVisibility(View.GONE);
        }
    }
}
