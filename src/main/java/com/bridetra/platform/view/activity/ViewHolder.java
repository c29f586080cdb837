/*
 * Holds the icon, arrow, title and subtitle views of one list row.
 */
package com.bridetra.platform.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView iconView;
    ImageView arrowView;
    TextView titleView;
    TextView subtitleView;

    ViewHolder() {
    }
}
