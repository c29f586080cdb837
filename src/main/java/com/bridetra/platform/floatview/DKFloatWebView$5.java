package com.bridetra.platform.floatview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DKFloatWebView$5 extends WebChromeClient
{
  final DKFloatWebView owner;

  DKFloatWebView$5(DKFloatWebView dkFloatWebView)
  {
    super();
    owner = dkFloatWebView;
  }

  @Override
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    if (paramString != null)
      owner.titleView.setText(paramString);
  }

  @Override
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    if (paramInt == 100)
    {
      if ((owner.webView != null) && (owner.webView.getVisibility() != 0) && (!owner.webViewHidden))
      {
        owner.webView.setVisibility(View.VISIBLE);
      }
      if ((owner.progressLayout != null) && (owner.progressLayout.getVisibility() != 8))
        owner.progressLayout.setVisibility(View.GONE);
    }
    else if ((owner.progressLayout != null) && (owner.progressLayout.getVisibility() != 0)) {
      owner.progressLayout.setVisibility(View.VISIBLE);
    }
  }
}
