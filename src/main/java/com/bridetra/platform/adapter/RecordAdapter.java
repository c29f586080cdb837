/*
 * Binds recharge records to the shared record layout and fills only the title, number and value,
 * through a holder kept as the row's tag.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.model.RecordInfo;

import java.util.List;

/**
 * Recharge records: what, the order number and the amount.
 */
public class RecordAdapter extends UserListAdapter<RecordInfo> {

    public RecordAdapter(Context context, List<RecordInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        RecordItemHolder holder;
        if (row == null) {
            // Uses the same dk_user_record_item layout as the other record adapters; views it
            // leaves alone, such as dk_record_time, keep what the layout gives them.
            row = inflate("dk_user_record_item", parent);
            holder = new RecordItemHolder(this);
            holder.title = find(row, "dk_record_title");
            holder.number = find(row, "dk_record_number");
            holder.value = find(row, "dk_record_value");
            row.setTag(holder);
        } else {
            // A recycled row already carries its holder, so ids are looked up once per inflated
            // row.
            holder = (RecordItemHolder) row.getTag();
        }
        RecordInfo record = items.get(position);
        holder.title.setText(record.getTitle());
        holder.number.setText(record.getNumber());
        holder.value.setText(record.getValue());
        return row;
    }
}
