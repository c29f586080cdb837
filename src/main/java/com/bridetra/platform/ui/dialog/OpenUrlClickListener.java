/*
 * Opens the stored URL on click by starting a view intent with the stored context, leaving the
 * choice of handling app to Android.
 */
package com.bridetra.platform.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Click listener that opens a URL in the browser.
 */
class OpenUrlClickListener implements View.OnClickListener {

    private final String url;
    private final Context context;
    final DialogManager outer;

    OpenUrlClickListener(DialogManager outer, String url, Context context) {
        this.outer = outer;
        this.url = url;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(url);
        // The action string equals Intent.ACTION_VIEW; Uri.parse accepts the text without
        // validating it.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        context.startActivity(intent);
    }
}
