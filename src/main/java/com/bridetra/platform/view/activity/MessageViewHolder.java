/*
 * Caches the four views of one message row, stored as the row's tag.
 */
package com.bridetra.platform.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
    ImageView iconView;
    TextView overviewView;
    TextView titleView;
    TextView timeView;
}
