/*
 * Keeps the expansion state by position, in a set it shares with the click listener, and on each
 * bind shows or hides the time and value to match. The state is keyed by position, not by record,
 * so after the items change it stays with the row index.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.model.RecordInfo;

import java.util.HashSet;
import java.util.Set;
import java.util.List;

/**
 * Game records: a row shows its title and number; tapping it shows its time and value too.
 */
public class ExpandableAdapter extends UserListAdapter<RecordInfo> {
    /**
     * Positions of expanded rows; ExpandRowClickListener adds and removes them.
     */
    final Set<Integer> expanded = new HashSet<Integer>();

    public ExpandableAdapter(Context context, List<RecordInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ExpandableHolder holder;
        if (row == null) {
            row = inflate("dk_user_record_item", parent);
            holder = new ExpandableHolder(this);
            holder.title = find(row, "dk_record_title");
            holder.number = find(row, "dk_record_number");
            holder.time = find(row, "dk_record_time");
            holder.value = find(row, "dk_record_value");
            holder.layout = find(row, "dk_record_layout");
            row.setTag(holder);
        } else {
            holder = (ExpandableHolder) row.getTag();
        }
        RecordInfo record = items.get(position);
        holder.title.setText(record.getTitle());
        holder.number.setText(record.getNumber());
        holder.time.setText(record.getTime());
        holder.value.setText(record.getValue());
        // Both detail views are set on every bind, since a recycled row may still have the
        // visibility of another position. Example: position 3 is expanded and its row is reused
        // for position 4, so the details become GONE.
        int details = expanded.contains(position) ? View.VISIBLE : View.GONE;
        holder.time.setVisibility(details);
        holder.value.setVisibility(details);
        holder.layout.setOnClickListener(new ExpandRowClickListener(this, position));
        return row;
    }
}
