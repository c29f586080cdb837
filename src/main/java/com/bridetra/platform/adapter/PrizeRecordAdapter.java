/*
 * Binds prize records to rows through a holder kept in the row's tag. The state string decides
 * both the label and the status icon: exactly "1" counts as redeemed, and any other value counts
 * as not redeemed.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bridetra.platform.model.RecordInfo;
import com.bridetra.platform.util.ResourceUtil;

import java.util.List;

/**
 * Prize records: the prize, when, what it was, and whether it was redeemed ("1") or not.
 */
public class PrizeRecordAdapter extends UserListAdapter<RecordInfo> {

    public PrizeRecordAdapter(Context context, List<RecordInfo> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        PrizeRecordHolder holder;
        if (row == null) {
            row = inflate("dk_user_record_item", parent);
            holder = new PrizeRecordHolder(this);
            holder.title = find(row, "dk_record_title");
            holder.time = find(row, "dk_record_time");
            holder.text = find(row, "dk_record_text");
            holder.state = find(row, "dk_record_state");
            holder.icon = find(row, "dk_record_icon");
            holder.statusIcon = find(row, "dk_record_status_icon");
            row.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the six views are looked up once per
            // inflated row.
            holder = (PrizeRecordHolder) row.getTag();
        }
        RecordInfo record = items.get(position);
        holder.title.setText(record.getTitle());
        holder.time.setText(record.getTime());
        holder.text.setText(record.getText());
        // The two labels are fixed text, not string resources, so they do not follow the device
        // language.
        holder.state.setText(record.getState().equals("1") ? "已兑换" : "未兑换");
        // Every row gets the same default icon, set again on each bind.
        holder.icon.setImageResource(ResourceUtil.getDrawableId(context, "bd_activity_lv_default"));
        holder.statusIcon.setImageResource(ResourceUtil.getDrawableId(context,
                record.getState().equals("1") ? "dk_prizecard_used" : "dk_prizecard_invaild"));
        return row;
    }
}
