/*
 * Title-less dialog whose show(String) inflates a small progress layout with the given message and
 * displays it.
 */
package com.bridetra.platform.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.util.ResourceUtil;

/**
 * A modal progress dialog with a message.
 */
public class ProgressDialog extends Dialog {
    public ProgressDialog(Context context) {
        super(context);
        // Must be requested before any content is set, which is why it sits in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show(String message) {
        // A fresh layout is inflated on each call and replaces the previous content.
        View view = View.inflate(getContext(), ResourceUtil.getLayoutId(getContext(), "dk_common_progress_small"), null);
        ((TextView) view.findViewById(ResourceUtil.getViewId(getContext(), "tv_progress_small_title"))).setText(message);
        setContentView(view);
        show();
    }
}
