/*
 * Toggles one row position in the adapter's expanded set, then redraws the list.
 */
package com.bridetra.platform.adapter;

import android.view.View;

/**
 * Shows or hides a game record's details.
 */
class ExpandRowClickListener implements View.OnClickListener {
    final ExpandableAdapter owner;
    private final int position;

    ExpandRowClickListener(ExpandableAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // remove returns false when the position was not in the set, so one call either collapses
        // or expands the row.
        if (!owner.expanded.remove(position)) owner.expanded.add(position);
        owner.notifyDataSetChanged();
    }
}
