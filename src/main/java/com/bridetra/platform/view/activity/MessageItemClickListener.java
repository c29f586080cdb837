/*
 * Opens a tapped message. It records the position, swaps the row's icon to the plain version and
 * shows the message detail. It then marks the message read, lowers the unread count and loads the
 * message's detail page.
 */
package com.bridetra.platform.view.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridetra.platform.ui.model.MessageItem;
import com.bridetra.platform.util.ResourceUtil;

class MessageItemClickListener implements AdapterView.OnItemClickListener {
    final MessageFragment fragment;

    MessageItemClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // MessageGetCallback later uses selectedPosition to find the message it updates.
        this.fragment.selectedPosition = position;
        LinearLayout itemLayout = (LinearLayout) view;
        // clicked items lose the unread hint icon
        int iconId = 1 == ((MessageItem) this.fragment.messages.get(position)).getType()
                ? ResourceUtil.getDrawableId(this.fragment.context, "dk_message_operation")
                : ResourceUtil.getDrawableId(this.fragment.context, "dk_message_system");
        ((ImageView) itemLayout.findViewById(ResourceUtil.getViewId(this.fragment.context, "dk_message_item_iv"))).setBackgroundResource(iconId);
        this.fragment.showMessageDetail((MessageItem) this.fragment.messages.get(position));
        // Only readFlag "1" counts as unread. Setting it to "2" stops a second tap from lowering
        // unreadCount again.
        if ("1".equals(((MessageItem) this.fragment.messages.get(position)).getReadFlag())) {
            MessageFragment messageFragment = this.fragment;
            messageFragment.unreadCount = (messageFragment.unreadCount - 1);
            ((MessageItem) this.fragment.messages.get(position)).setReadFlag("2");
        }
        this.fragment.loadDetailPage(((MessageItem) this.fragment.messages.get(position)).getDetailUrl());
    }
}
