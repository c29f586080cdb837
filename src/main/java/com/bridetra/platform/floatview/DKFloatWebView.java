package com.bridetra.platform.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bridetra.platform.DkPlatform2;
import com.bridetra.platform.net.RequestTag;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.util.ParamEncoder;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.BaseView;
import com.bridetra.platform.view.LoadingDialog;

import java.net.URLEncoder;

public class DKFloatWebView
  extends BaseView
{
  private ImageView backButton;
  private Button retryButton;
  private ImageView closeButton;
  private String url;
  private boolean loadFlag = false;
  WebView webView;
  String lastUrl = null;
  TextView titleView;
  private TextView hintView = null;
  View netErrorView = null;
  View progressLayout = null;
  View progressView = null;
  TextView progressTitle = null;
  boolean webViewHidden = false;
  public ScrollView scrollView;
  private LinearLayout headerLayout;
  Context context;
  private LayoutInflater inflater;
  Toast toast;
  TextView toastText;
  View toastView;
  private boolean visibleFlag = true;
  DKFloatWebView$DownLoadBroadcastReceiver downloadReceiver;
  LoadingDialog progressDialog = null;
  String publicParams;
  Handler handler = new FloatViewHandler(this);
  private View.OnClickListener closeListener = new CloseClickListener(this);
  private View.OnClickListener backListener = new BackClickListener(this);


  public DKFloatWebView(Context context)
  {
    super(context);
    this.context = context;
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    registerReceiver();
  }

  @Override
  public void initView(Object obj) {
    if (obj != null) {
      url = ((String) obj);
    }
    publicParams = ParamBuilder.getInstance().getPublicParams();
    publicParams = new ParamEncoder().encode(publicParams);
    if (!DkPlatform2.getInstance().isLandscape())
        contentView = ((ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_floatview_h5"), null));
    else {
        contentView = ((ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_floatview_landscape_h5"), null));
    }
    headerLayout = ((LinearLayout) findView(ResourceUtil.getViewId(context, "dk_layout_prefecture_header")));
    titleView = ((TextView) headerLayout.findViewById(ResourceUtil.getViewId(context, "dk_tv_title")));
    titleView.setText(getResString("dk_float_view_title"));
    closeButton = ((ImageView) headerLayout.findViewById(ResourceUtil.getViewId(context, "dk_payment_iv_close")));
    closeButton.setOnClickListener(closeListener);
    backButton = ((ImageView) headerLayout.findViewById(ResourceUtil.getViewId(context, "dk_iv_payment_back")));
    backButton.setOnClickListener(backListener);

    progressLayout = findView(ResourceUtil.getViewId(context, "dk_layout_progress_prefecture"));

    progressView = (inflater.inflate(ResourceUtil.getLayoutId(context, "dk_common_progress_small"), null));

    progressTitle = ((TextView) progressView.findViewById(ResourceUtil.getViewId(context, "tv_progress_small_title")));
    scrollView = ((ScrollView)findView(ResourceUtil.getViewId(context, "dk_scrollview")));
    toastView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_floatview_custom_toast"), null);
    toastText = ((TextView)toastView.findViewById(ResourceUtil.getViewId(context, "textView")));
    netErrorView = ((LinearLayout)findView(ResourceUtil.getViewId(context, "dk_layout_net_error")));
    retryButton = ((Button)findView(ResourceUtil.getViewId(context, "dk_btn_retry")));
    retryButton.setOnClickListener(new RetryClickListener(this));
    webView = ((WebView)findView(ResourceUtil.getViewId(context, "float_web_view")));
    WebSettings localWebSettings = webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setAppCacheEnabled(true);
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    DKFloatWebView$JSBridge bridge = new DKFloatWebView$JSBridge(this);
    webView.addJavascriptInterface(bridge,"BaiDuMobileGameJsBridge");
    webView.setDownloadListener(new FloatDownloadListener(this));
    if(!TextUtils.isEmpty(url)) {
        StringBuffer localStringBuffer = null;
        try {
            // The page receives the encoded public parameters as "enter"
            localStringBuffer = new StringBuffer(url).append("&enter=" + URLEncoder.encode(this.publicParams, "UTF-8"));

            webView.loadUrl(localStringBuffer.toString());
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    }
    this.webView.setWebChromeClient(new DKFloatWebView$5(this));

    this.webView.setWebViewClient(new FloatWebViewClient(this));
  }

  @Override
  protected void onShow()
  {
  }

  public void goBack() {
    if (webView != null) {
      if (webView.canGoBack()) {
        webView.goBack();
      }else {
          closeButton.performClick();
      }
    }
  }

  @Override
  protected void onHide()
  {
  }

  @Override
  public void onRequestResult(RequestTag tag, Object obj)
  {
  }

  @Override
  public void release() {
    if (progressDialog != null)
      progressDialog = null;
    unregisterReceiver();
  }

  @SuppressLint({"InlinedApi"})
  private void registerReceiver()
  {
    if (context == null)
            return;
    downloadReceiver = new DKFloatWebView$DownLoadBroadcastReceiver(this);
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
    context.registerReceiver(downloadReceiver, localIntentFilter);
  }

  private void unregisterReceiver() {
    if ((downloadReceiver == null) || (context == null)) {
      return;
        }
    context.unregisterReceiver(downloadReceiver);
  }
}
