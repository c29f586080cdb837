/*
 * Plain holder for the buttons, text views, icons and layouts of one message item view. It carries
 * no logic of its own.
 */
package com.bridetra.platform.view.activity;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class MessageItemHolder {
    Button cancelButton;
    FrameLayout contentFrame;
    ImageView leftIcon;
    Button confirmButton;
    TextView overviewView;
    TextView titleView;
    TextView timeView;
    TextView priceView;
    RelativeLayout rootLayout;
    ImageView rightIcon;
}
