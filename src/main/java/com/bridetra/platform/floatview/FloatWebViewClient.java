/*
 * Keeps owner.lastUrl set to the page being loaded and, on a load error, sends message 1 to the
 * owner's handler to swap the page for the error view.
 */
package com.bridetra.platform.floatview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Remembers the page being loaded, and shows the error view when it fails.
 */
class FloatWebViewClient extends WebViewClient {
    final DKFloatWebView owner;

    FloatWebViewClient(DKFloatWebView owner) {
        this.owner = owner;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        owner.lastUrl = url;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Recording the failing URL lets a retry (message 0) reload that page.
        owner.lastUrl = failingUrl;
        owner.handler.sendEmptyMessage(1);
    }
}
