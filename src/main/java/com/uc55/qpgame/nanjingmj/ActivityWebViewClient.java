/*
 * Intercepts page navigation for WebActivity. URLs with the trqp-client-api: scheme are consumed
 * instead of loaded, and one ending in closewebview also closes the activity. The first time a
 * page finishes loading, the activity's progress bar is hidden.
 */
package com.uc55.qpgame.nanjingmj;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ActivityWebViewClient extends WebViewClient {

    /**
     * Set on the first onPageFinished, so later page loads leave the progress bar alone.
     */
    private boolean progressHidden;
    final WebActivity activity;

    ActivityWebViewClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        boolean handled = false;

        if (url.startsWith("trqp-client-api:")) {
            Log.i("webview", "检测到网页链接:" + url);
            handled = true;

            if (url.endsWith("closewebview")) {
                activity.closeActivity();
            }
        }

        return handled;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (!progressHidden) {
            activity.progressBar.setVisibility(View.GONE);
            progressHidden = true;
        }
    }
}
