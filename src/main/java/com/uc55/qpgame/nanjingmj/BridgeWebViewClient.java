/*
 * WebView client for the JavaScript bridge. trqp-client-api: URLs are only logged and never
 * loaded, and the bridge script is injected whenever a page finishes.
 */
package com.uc55.qpgame.nanjingmj;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BridgeWebViewClient extends WebViewClient {

    final WebViewJavascriptBridge bridge;

    BridgeWebViewClient(WebViewJavascriptBridge bridge)
    {
        this.bridge = bridge;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("test", "onPageFinished");
        // This runs on every page finish, so a reloaded or newly navigated page gets the bridge
        // script again.
        bridge.injectJavascriptFile(view);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean handled = false;

        if (url.startsWith("trqp-client-api:")) {
            Log.i("webview", "检测到网页链接:" + url);
            handled = true;
        }

        return handled;
    }
}
