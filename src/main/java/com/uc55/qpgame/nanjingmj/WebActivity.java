/*
 * Shows a full-screen web page whose URL comes from the launching intent's targetUrl extra.
 * onCreate sets up a WebView with JavaScript, DOM storage and database storage, exposes an object
 * to page script, and layers a centered spinner over it in a FrameLayout. ActivityWebViewClient
 * hides the spinner after the first load and calls closeActivity on the close URL, and script
 * alerts are confirmed automatically.
 */
package com.uc55.qpgame.nanjingmj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.uc55.qpgame.entity.common.DimentionUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends Activity {

    private WebView webView;

    /**
     * Finishes with result code 0, the value of RESULT_CANCELED, so a caller using
     * startActivityForResult sees a cancel.
     */
    final void closeActivity() {
        setResult(0);
        finish();
    }

    /**
     * Package-visible so ActivityWebViewClient can hide it; it is null until onCreate creates it.
     */
    ProgressBar progressBar;

    @Override
    @SuppressLint("SdCardPath")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must come before setContentView at the end of onCreate, because requesting a window
        // feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        DimentionUtil.initDensity(this);
        final Intent intent = getIntent();
        final String targetUrl = intent.getStringExtra("targetUrl");

        webView = new WebView(this);


        ViewGroup.LayoutParams webViewLayoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(webViewLayoutParams);

        //启用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        //自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDatabaseEnabled(true);

        //数据库路径
        String dir = getApplication().getPackageName() + "/app_database/";
        webView.getSettings().setDatabasePath("/data/data/" + dir);
        webView.getSettings().setDomStorageEnabled(true);

        // Page script reaches this object through the global name AndroidDataProxy.
        webView.addJavascriptInterface(new JS(),"AndroidDataProxy");

        webView.setWebViewClient(new ActivityWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d("WebActivity", "WebChromeClient message:" + message);
                // The page's script waits for the alert's answer.
                result.confirm();
                // Returning true marks the alert as handled here, so WebView shows no dialog.
                return true;
            }
        });

        long startTime = System.currentTimeMillis()/100;

        progressBar=new ProgressBar(this);
        FrameLayout.LayoutParams progressBarLayoutParams=new FrameLayout.LayoutParams(DimentionUtil.dpToPx(60),DimentionUtil.dpToPx(60));
        progressBarLayoutParams.gravity= Gravity.CENTER;
        progressBar.setLayoutParams(progressBarLayoutParams);
        FrameLayout frameLayout=new FrameLayout(this);
        ViewGroup.LayoutParams frameParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.setLayoutParams(frameParams);
        // Added after the WebView so the spinner is drawn on top of it.
        frameLayout.addView(webView);
        frameLayout.addView(progressBar);
        setContentView(frameLayout);

        webView.loadUrl(targetUrl);
    }
}
