/*
 * Adapts MessageFragment's messages list to the message ListView. Each row is inflated once from a
 * landscape or portrait layout and keeps its views in a MessageViewHolder stored as the row tag.
 * Every bind then sets the icon, title, time and HTML overview from the message at that position.
 * Data is read live from the fragment, so after changing the list callers must call
 * notifyDataSetChanged.
 */
package com.bridetra.platform.view.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.ui.model.MessageItem;
import com.bridetra.platform.util.ResourceUtil;

class MessageListAdapter extends BaseAdapter {
    final MessageFragment fragment;

    MessageListAdapter(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return this.fragment.messages.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the MessageItem, so callers that need the message must
        // index fragment.messages themselves.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A null convertView means there is no row to recycle, so a new row and holder are built.
        // Otherwise the holder in the tag is reused and only the data is rebound.
        if (convertView == null) {
            holder = new MessageViewHolder();
            View itemView;
            // Orientation is read only at inflation, so a recycled row keeps the layout it was
            // created with.
            if (DkPlatform.getInstance().isLandscape())
                itemView = LayoutInflater.from(this.fragment.context).inflate(ResourceUtil.getLayoutId(this.fragment.context, "dk_message_lv_item_landscape"), null);
            else
                itemView = LayoutInflater.from(this.fragment.context).inflate(ResourceUtil.getLayoutId(this.fragment.context, "dk_message_lv_item_port"), null);
            holder.titleView = ((TextView) itemView.findViewById(ResourceUtil.getViewId(this.fragment.context, "dk_message_item_title")));
            holder.timeView = ((TextView) itemView.findViewById(ResourceUtil.getViewId(this.fragment.context, "dk_message_item_time")));
            holder.overviewView = ((TextView) itemView.findViewById(ResourceUtil.getViewId(this.fragment.context, "dk_message_item_overview")));
            holder.iconView = ((ImageView) itemView.findViewById(ResourceUtil.getViewId(this.fragment.context, "dk_message_item_iv")));
            itemView.setTag(holder);
            convertView = itemView;
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        // unread messages get the hint icon when hints are enabled
        if (this.fragment.showHint && "1".equals(((MessageItem) this.fragment.messages.get(position)).getReadFlag())) {
            // Type 1 picks the operation icon and any other type the system icon, in both
            // branches. The plain branch also resets a recycled row that last showed a hint.
            int iconId = 1 == ((MessageItem) this.fragment.messages.get(position)).getType()
                    ? ResourceUtil.getDrawableId(this.fragment.context, "dk_message_operation_hint")
                    : ResourceUtil.getDrawableId(this.fragment.context, "dk_message_system_hint");
            holder.iconView.setBackgroundResource(iconId);
        } else {
            int iconId = 1 == ((MessageItem) this.fragment.messages.get(position)).getType()
                    ? ResourceUtil.getDrawableId(this.fragment.context, "dk_message_operation")
                    : ResourceUtil.getDrawableId(this.fragment.context, "dk_message_system");
            holder.iconView.setBackgroundResource(iconId);
        }
        holder.titleView.setText(((MessageItem) this.fragment.messages.get(position)).getTitle());
        holder.timeView.setText(((MessageItem) this.fragment.messages.get(position)).getTime());
        // The overview is parsed as HTML, so any markup in it is rendered rather than shown as
        // text.
        holder.overviewView.setText(Html.fromHtml(((MessageItem) this.fragment.messages.get(position)).getOverview()));
        return convertView;
    }
}
