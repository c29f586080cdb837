/*
 * Binds spending records into rows and alternates the background each time a record's text differs
 * from the row above. Groups are runs of adjacent equal texts, worked out from the list on each
 * bind, so the same text appearing again later starts a new group.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.model.RecordInfo;

import java.util.List;

/**
 * Spending records, grouped by their text (the game): a group's rows share a shade.
 */
public class GroupAdapter extends UserListAdapter<RecordInfo> {

    public GroupAdapter(Context context, List<RecordInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        GroupHolder holder;
        if (row == null) {
            row = inflate("dk_user_record_item", parent);
            holder = new GroupHolder(this);
            holder.title = find(row, "dk_record_title");
            holder.number = find(row, "dk_record_number");
            holder.time = find(row, "dk_record_time");
            holder.value = find(row, "dk_record_value");
            holder.layout = find(row, "dk_record_group");
            row.setTag(holder);
        } else {
            holder = (GroupHolder) row.getTag();
        }
        RecordInfo record = items.get(position);
        holder.title.setText(record.getText() + "：" + record.getTitle());
        holder.number.setText(record.getNumber());
        holder.time.setText(record.getTime());
        holder.value.setText(record.getValue());
        // An even group index gives white and an odd one light blue.
        holder.layout.setBackgroundColor(group(position) % 2 == 0 ? 0xFFFFFFFF : 0xFFEEF3FA);
        return row;
    }

    /** How many groups come before this row's. */
    private int group(int position) {
        // Counts the text changes from row 0 up to this row, which costs O(position) per bind.
        // Example: texts A, A, B, B, A give groups 0, 0, 1, 1, 2.
        int group = 0;
        for (int i = 1; i <= position; i++) {
            if (!items.get(i).getText().equals(items.get(i - 1).getText())) group++;
        }
        return group;
    }
}
