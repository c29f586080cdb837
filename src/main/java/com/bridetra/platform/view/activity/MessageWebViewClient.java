/*
 * Ties the message detail WebView's page loading to the fragment's loading view: the view is shown
 * on page start when pageLoading is set, and hidden whenever a page finishes.
 */
package com.bridetra.platform.view.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class MessageWebViewClient extends WebViewClient {
    final MessageFragment fragment;

    MessageWebViewClient(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        this.fragment.loadingView.setVisibility(View.GONE);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Without pageLoading, a page start leaves the loading view as it is, though finishing
        // still hides it.
        if (this.fragment.pageLoading)
            this.fragment.loadingView.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
}
