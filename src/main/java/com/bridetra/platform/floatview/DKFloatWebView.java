/*
 * Shows a web page in a floating panel. initView reads the URL, appends the encoded public
 * parameters, wires the header, retry and progress views, and loads the page into a WebView with
 * JavaScript enabled. The page calls back through JSBridge for clipboard, dialing, app launch,
 * toasts, progress dialogs, account actions and titles. showToast, showProgressView, setTitle and
 * sessionFailedCallBack post their work to handler. FloatWebChromeClient shows the progress layout
 * while loading and reveals the WebView at 100. A download-complete receiver is registered in the
 * constructor and unregistered in release.
 */
package com.bridetra.platform.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bdgame.sdk.obf.AccountHelper;
import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.net.RequestTag;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.stats.StatsReporter;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.DkNoProguard;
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
  /**
   * When true, onProgressChanged leaves the WebView hidden even after loading reaches 100.
   */
  boolean webViewHidden = false;
  public ScrollView scrollView;
  private LinearLayout headerLayout;
  Context context;
  private LayoutInflater inflater;
  Toast toast;
  TextView toastText;
  View toastView;
  private boolean visibleFlag = true;
  DownLoadBroadcastReceiver downloadReceiver;
  LoadingDialog progressDialog = null;
  /**
   * Set in initView to the encoded form, which is sent to the page in the URL and returned by
   * getPublicParameter.
   */
  String publicParams;
  /**
   * JSBridge posts view work through this; the three-argument JSBridge constructor replaces it
   * together with context.
   */
  Handler handler = new FloatViewHandler(this);
  private View.OnClickListener closeListener = new CloseClickListener(this);
  private View.OnClickListener backListener = new BackClickListener(this);


  /**
   * Registers the download receiver at once, so every instance needs release to unregister it.
   */
  public DKFloatWebView(Context context)
  {
    super(context);
    this.context = context;
    inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    registerReceiver();
  }

  @Override
  public void initView(Object obj) {
    // A null obj keeps any earlier url; if that is empty, no page is loaded below.
    if (obj != null) {
      url = ((String) obj);
    }
    // Fetched and encoded on every initView call.
    publicParams = ParamBuilder.getInstance().getPublicParams();
    publicParams = new ParamEncoder().encode(publicParams);
    // Both layouts must contain every view id looked up below, or the later calls on those views
    // fail with null.
    if (!DkPlatform.getInstance().isLandscape())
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

    // Inflated with no parent; showProgressView later makes it the content of the loading dialog.
    progressView = (inflater.inflate(ResourceUtil.getLayoutId(context, "dk_common_progress_small"), null));

    progressTitle = ((TextView) progressView.findViewById(ResourceUtil.getViewId(context, "tv_progress_small_title")));
    scrollView = ((ScrollView)findView(ResourceUtil.getViewId(context, "dk_scrollview")));
    // Inflated with no parent and used as the custom view of the single Toast in showToast.
    toastView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_floatview_custom_toast"), null);
    toastText = ((TextView)toastView.findViewById(ResourceUtil.getViewId(context, "textView")));
    netErrorView = findView(ResourceUtil.getViewId(context, "dk_layout_net_error"));
    retryButton = ((Button)findView(ResourceUtil.getViewId(context, "dk_btn_retry")));
    retryButton.setOnClickListener(new RetryClickListener(this));
    webView = ((WebView)findView(ResourceUtil.getViewId(context, "float_web_view")));
    WebSettings settings = webView.getSettings();
    // JavaScript must be on for the page to call the bridge added below.
    settings.setJavaScriptEnabled(true);
    settings.setAppCacheEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    JSBridge bridge = new JSBridge(this);
    webView.addJavascriptInterface(bridge,"BaiDuMobileGameJsBridge");
    webView.setDownloadListener(new FloatDownloadListener(this));
    // The parameter is appended with & rather than ?, so url must already carry a query: page?a=1
    // becomes page?a=1&enter=<encoded params>.
    if(!TextUtils.isEmpty(url)) {
        StringBuffer pageUrl = null;
        try {
            // The page receives the encoded public parameters as "enter"
            pageUrl = new StringBuffer(url).append("&enter=" + URLEncoder.encode(this.publicParams, "UTF-8"));

            webView.loadUrl(pageUrl.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    this.webView.setWebChromeClient(new FloatWebChromeClient(this));

    this.webView.setWebViewClient(new FloatWebViewClient(this));
  }

  @Override
  protected void onShow()
  {
  }

  /**
   * With no history left, clicking the close button runs the same close listener as the header.
   */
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
    // With no context, downloadReceiver stays null, so unregisterReceiver then skips as well.
    if (context == null)
            return;
    downloadReceiver = new DownLoadBroadcastReceiver(this);
    IntentFilter filter = new IntentFilter();
    // Matches the completion broadcast for every download; the receiver filters by id itself.
    filter.addAction("android.intent.action.DOWNLOAD_COMPLETE");
    context.registerReceiver(downloadReceiver, filter);
  }

  private void unregisterReceiver() {
    if ((downloadReceiver == null) || (context == null)) {
      return;
        }
    context.unregisterReceiver(downloadReceiver);
  }

  // Methods exposed to page JavaScript as "BaiDuMobileGameJsBridge"
  public static class JSBridge
    implements DkNoProguard
  {
    final DKFloatWebView owner;

    public JSBridge(DKFloatWebView view)
    {
      owner = view;
    }

    /**
     * Replaces the owner's handler and context, so later bridge and view calls use these;
     * closeProgressView casts context to Activity.
     */
    public JSBridge(DKFloatWebView view, Handler handler, Activity activity)
    {
      owner = view;
      view.handler = handler;
      view.context = activity;
    }

    @JavascriptInterface
    @SuppressLint({"NewApi"})
    public void copy(final String str)
    {
      // Runs on the bridge thread without posting; the text is stored with the label text.
      ClipboardManager clipboard =(ClipboardManager)owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("text", str);
            clipboard.setPrimaryClip(clip);
    }
    @JavascriptInterface
    public void dial(String phoneNum) {
      // Opens the dialer prefilled with the number and does not place a call. There is no NEW_TASK
      // flag, so owner.context needs to be an Activity.
      Intent intentDial = new Intent();
        intentDial.setAction("android.intent.action.DIAL");
        Uri data = Uri.parse("tel:" + phoneNum);
        intentDial.setData(data);
        owner.context.startActivity(intentDial);
    }

    @JavascriptInterface
    public synchronized boolean isInstall(String packageName) {
      PackageInfo packageInfo = null;
    try {
        // An unknown package throws NameNotFoundException, which is swallowed, leaving packageInfo
        // null and the result false.
        packageInfo = owner.context.getPackageManager().getPackageInfo(packageName, 0);
    }catch (PackageManager.NameNotFoundException emnf) {

    }
      if(packageInfo == null)
          return false;
      else
          return true;

    }

    @JavascriptInterface
    public void startApp(String packageName) {
      PackageManager packageManager = owner.context.getPackageManager();
      Intent intent = packageManager.getLaunchIntentForPackage(packageName);
      // A package with no launch intent, such as one not installed, is ignored.
      if (intent != null) {
          owner.context.startActivity(intent);
      }
    }

    @JavascriptInterface
    public void showToast(final String toast) {
      // The page's calls come on the WebView's bridge thread; views and toasts change on the UI thread.
      owner.handler.post(new Runnable() {
        @Override
        public void run() {
          // Empty text shows nothing. The first call builds one Toast around toastView; later
          // calls reuse it and only change the text.
          if (!TextUtils.isEmpty(toast)) {
              if (owner.toast == null) {
                  owner.toast = new Toast(owner.context);
                  owner.toastText.setText(toast);
                  owner.toast.setView(owner.toastView);
              } else {
                  owner.toastText.setText(toast);
              }
              owner.toast.setDuration(Toast.LENGTH_SHORT);
              owner.toast.setGravity(Gravity.CENTER, 0, 0);
              owner.toast.show();
          }
        }
      });
    }

    @JavascriptInterface
    public void changeAccount() {
        StatsReporter.getInstance().reportEvent("16");
        StatsReporter.getInstance().reportSdkEvent(owner.context, "cp_account_change_accountid");
        // Finishes the platform activity before the callback listener is told, with code 2005.
        DkPlatform.getInstance().getActivity().finish();
        DKProCallbackListener.onSuspendWindowChangeUser(ParamBuilder.getInstance().buildCallbackResult(2005, null, null, null));
    }

    @JavascriptInterface
    public void modifyPassword() {
        StatsReporter.getInstance().reportEvent("14");
        StatsReporter.getInstance().reportSdkEvent(owner.context, "cp_account_modify_password");
        AccountHelper.getInstance().openModifyPassword(DkPlatform.getInstance().getContext());
    }

    @JavascriptInterface
    public boolean hasBindPhoneNum() {
        boolean hasBind = false;
        try {
            // Any exception from the lookup is swallowed and reported as not bound.
            hasBind = AccountHelper.getInstance().isPhoneBound(DkPlatform.getInstance().getContext());
        }catch (Exception e) {

        }
        return hasBind;
    }

    @JavascriptInterface
    public void bindPhoneNumber() {
        StatsReporter.getInstance().reportEvent("15");
        StatsReporter.getInstance().reportSdkEvent(owner.context, "cp_account_bind_phonenumber");
        // Opens the change-phone screen when a phone is bound, otherwise the bind screen; an
        // exception here is not caught, unlike in hasBindPhoneNum.
        if(AccountHelper.getInstance().isPhoneBound(DkPlatform.getInstance().getContext()))
            AccountHelper.getInstance().openChangePhone(DkPlatform.getInstance().getContext());
        else
            AccountHelper.getInstance().openBindPhone(DkPlatform.getInstance().getContext());
    }

    @JavascriptInterface
    public void closeFloatView() {
        DkPlatform.getInstance().getActivity().finish();
    }

    @JavascriptInterface
    public void showProgressView(final String title) {
      owner.handler.post(new Runnable() {
        @Override
        public void run() {
          // The dialog is created once around progressView and reused; an empty title keeps the
          // previous text.
          if (owner.progressDialog == null)
          {
            owner.progressDialog = new LoadingDialog(owner.context);
            owner.progressDialog.setContentView(owner.progressView);
          }
          if ((owner.progressTitle != null) && (!TextUtils.isEmpty(title)))
          {
            owner.progressTitle.setText(title);
          }
          owner.progressDialog.show();
        }
      });
    }

    @JavascriptInterface
      public void closeProgressView() {
      // Runs on the bridge thread without posting. It returns quietly when the activity is
      // finishing or the dialog is absent or hidden, and swallows any exception from dismiss.
      Activity activity = (Activity)owner.context;
      if ((activity == null) || (activity.isFinishing()) || (owner.progressDialog == null) || (!owner.progressDialog.isShowing())) {
          return;
      }
      try {
          owner.progressDialog.dismiss();
      }catch (Exception e) {

      }
    }

    @JavascriptInterface
    public String getPublicParameter() {
      // Returns the encoded parameters after initView has run, and the raw, unencoded ones before
      // it.
      return owner.publicParams != null ? owner.publicParams : ParamBuilder.getInstance().getPublicParams();
    }

    @JavascriptInterface
    public void sessionFailedCallBack() {
      owner.handler.post(new Runnable() {
        @Override
        public void run() {
          // Points the dialog manager at the platform's current activity before showing the
          // session-expired dialog on the UI thread.
          DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
          DialogManager.getInstance().showSessionExpired();
        }
      });
    }

    @JavascriptInterface
    public void getRechargeHistory(){
        // Does nothing when the platform has no context.
        if(DkPlatform.getInstance().getContext() != null)
            AccountHelper.getInstance().openRechargeHistory(DkPlatform.getInstance().getContext());
    }

    @JavascriptInterface
    public void setTitle(final String title) {
      owner.handler.post(new Runnable() {
        @Override
        public void run() {
          // Empty titles are ignored, so the page cannot clear the header. onReceivedTitle also
          // writes this view, so whichever runs last wins.
          if ((TextUtils.isEmpty(title)) || (owner.titleView == null))
              return;
          owner.titleView.setText(title);
        }
      });
    }
  }

  static class FloatWebChromeClient extends WebChromeClient
  {
    final DKFloatWebView owner;

    FloatWebChromeClient(DKFloatWebView dkFloatWebView)
    {
      super();
      owner = dkFloatWebView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
      super.onReceivedTitle(view, title);
      // Each page title replaces the header text, including the resource title set in initView.
      if (title != null)
        owner.titleView.setText(title);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
      // At 100 the WebView is shown unless webViewHidden is set, and the progress layout is
      // hidden; any lower value, such as 40, shows the progress layout. Visibility changes only
      // when it differs.
      if (newProgress == 100)
      {
        if ((owner.webView != null) && (owner.webView.getVisibility() != View.VISIBLE) && (!owner.webViewHidden))
        {
          owner.webView.setVisibility(View.VISIBLE);
        }
        if ((owner.progressLayout != null) && (owner.progressLayout.getVisibility() != View.GONE))
          owner.progressLayout.setVisibility(View.GONE);
      }
      else if ((owner.progressLayout != null) && (owner.progressLayout.getVisibility() != View.VISIBLE)) {
        owner.progressLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * When the page's download completes, its file opens (an APK installs).
   */
  static class DownLoadBroadcastReceiver extends BroadcastReceiver {
      final DKFloatWebView owner;
      /**
       * Broadcasts for other ids are ignored. The extra defaults to -2, not -1, so a broadcast
       * with no id never matches this initial value.
       */
      long downloadId = -1;

      DownLoadBroadcastReceiver(DKFloatWebView owner) {
          this.owner = owner;
      }

      @Override
      public void onReceive(Context context, Intent intent) {
          long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -2);
          if (id != downloadId) return;
          DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
          Cursor cursor = downloads.query(new DownloadManager.Query().setFilterById(id));
          // Only a successful download is opened; the extension of its local URI picks the MIME
          // type, which is null when the extension is unknown.
          if (cursor.moveToFirst()
                  && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
              Uri file = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
              String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.toString()));
              // NEW_TASK is required because a receiver's context is not an Activity.
              context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(file, type)
                      .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
          }
          // Closed whether or not the download succeeded.
          cursor.close();
      }
  }
}
