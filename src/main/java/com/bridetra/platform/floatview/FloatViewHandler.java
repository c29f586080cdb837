package com.bridetra.platform.floatview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The page's state on the UI thread: what 1 shows the error view in place of the page, what 0 loads
 * the last page again.
 */
class FloatViewHandler extends Handler {
    final DKFloatWebView owner;

    /**
     * The main looper lets the web client's callbacks and the buttons send here and still have the
     * views change on the UI thread.
     */
    FloatViewHandler(DKFloatWebView owner) {
        super(Looper.getMainLooper());
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // The flag is set before the views change; any other what value is ignored.
            owner.webViewHidden = true;
            owner.webView.setVisibility(View.GONE);
            owner.netErrorView.setVisibility(View.VISIBLE);
        } else if (msg.what == 0) {
            owner.webViewHidden = false;
            owner.netErrorView.setVisibility(View.GONE);
            owner.webView.setVisibility(View.VISIBLE);
            // This reloads whatever lastUrl holds: the failing address after an error, else the
            // last page started.
            owner.webView.loadUrl(owner.lastUrl);
        }
    }
}
