/*
 * Hands the tapped row's position to host.onActivityItemClick and ignores the parent, view and id
 * arguments.
 */
package com.bridetra.platform.view.activity;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityPage host;

    ItemClickListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        host.onActivityItemClick(position);
    }
}
