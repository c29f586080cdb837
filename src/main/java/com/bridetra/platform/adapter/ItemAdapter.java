/*
 * Binds an item's title and content into a row without a view holder, so both views are looked up
 * again on each bind.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.model.ItemInfo;

import java.util.List;

/**
 * The user's items; tapping one copies its content.
 */
public class ItemAdapter extends UserListAdapter<ItemInfo> {

    public ItemAdapter(Context context, List<ItemInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = inflate("dk_user_item_row", parent);
        ((TextView) find(row, "dk_item_title")).setText(items.get(position).getTitle());
        ((TextView) find(row, "dk_item_content")).setText(items.get(position).getContent());
        // The click listener is replaced on every bind, so a recycled row copies the item at its
        // current position.
        row.setOnClickListener(new ClipboardCopyListener(this, position));
        return row;
    }
}
