/*
 * Moves a list one row down from the row recorded by NextItemScrollListener when the hint view is
 * clicked.
 */
package com.bridetra.platform.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Click listener that scrolls a list to the next item.
 */
class NextItemClickListener implements View.OnClickListener {

    private final TextView hintView;
    private final ListView listView;
    final DialogManager outer;

    NextItemClickListener(DialogManager outer, ListView listView, TextView hintView) {
        this.outer = outer;
        this.listView = listView;
        this.hintView = hintView;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the first visible position, so a tag of 3 selects row 4; a tag that was
        // never set is null, and unboxing it throws.
        int currentPosition = ((Integer) hintView.getTag()).intValue();
        listView.setSelection(currentPosition + 1);
    }
}
