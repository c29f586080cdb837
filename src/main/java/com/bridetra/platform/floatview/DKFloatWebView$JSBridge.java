package com.bridetra.platform.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.baidu.bdgame.sdk.obf.AccountHelper;
import com.bridetra.platform.DKProCallbackListener;
import com.bridetra.platform.DkPlatform2;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.stats.StatsReporter;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.DkNoProguard;
import com.bridetra.platform.view.LoadingDialog;

// Methods exposed to page JavaScript as "BaiDuMobileGameJsBridge"
public class DKFloatWebView$JSBridge
  implements DkNoProguard
{
  final DKFloatWebView owner;

  public DKFloatWebView$JSBridge(DKFloatWebView view)
  {
    owner = view;
  }

  public DKFloatWebView$JSBridge(DKFloatWebView view, Handler handler, Activity activity)
  {
    owner = view;
    view.handler = handler;
    view.context = activity;
  }

  @JavascriptInterface
  @SuppressLint({"NewApi"})
  public void copy(final String str)
  {
    ClipboardManager localClipboardManager =(ClipboardManager)owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
      ClipData clip = ClipData.newPlainText("text", str);
          localClipboardManager.setPrimaryClip(clip);
  }
  @JavascriptInterface
  public void dial(String phoneNum) {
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
      DkPlatform2.getInstance().getActivityHolder().getActivity().finish();
      DKProCallbackListener.onSuspendWindowChangeUser(ParamBuilder.getInstance().buildCallbackResult(2005, null, null, null));
  }

  @JavascriptInterface
  public void modifyPassword() {
      StatsReporter.getInstance().reportEvent("14");
      StatsReporter.getInstance().reportSdkEvent(owner.context, "cp_account_modify_password");
      AccountHelper.getInstance().openModifyPassword(DkPlatform2.getInstance().getContext());
  }

  @JavascriptInterface
  public boolean hasBindPhoneNum() {
      boolean hasBind = false;
      try {
          hasBind = AccountHelper.getInstance().isPhoneBound(DkPlatform2.getInstance().getContext());
      }catch (Exception e) {

      }
      return hasBind;
  }

  @JavascriptInterface
  public void bindPhoneNumber() {
      StatsReporter.getInstance().reportEvent("15");
      StatsReporter.getInstance().reportSdkEvent(owner.context, "cp_account_bind_phonenumber");
      if(AccountHelper.getInstance().isPhoneBound(DkPlatform2.getInstance().getContext()))
          AccountHelper.getInstance().openChangePhone(DkPlatform2.getInstance().getContext());
      else
          AccountHelper.getInstance().openBindPhone(DkPlatform2.getInstance().getContext());
  }

  @JavascriptInterface
  public void closeFloatView() {
      DkPlatform2.getInstance().getActivityHolder().getActivity().finish();
  }

  @JavascriptInterface
  public void showProgressView(final String title) {
    owner.handler.post(new Runnable() {
      @Override
      public void run() {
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
    return owner.publicParams != null ? owner.publicParams : ParamBuilder.getInstance().getPublicParams();
  }

  @JavascriptInterface
  public void sessionFailedCallBack() {
    owner.handler.post(new Runnable() {
      @Override
      public void run() {
        DialogManager.getInstance().setActivity(DkPlatform2.getInstance().getActivityHolder().getActivity());
        DialogManager.getInstance().showSessionExpired();
      }
    });
  }

  @JavascriptInterface
  public void getRechargeHistory(){
      if(DkPlatform2.getInstance().getContext() != null)
          AccountHelper.getInstance().openRechargeHistory(DkPlatform2.getInstance().getContext());
  }

  @JavascriptInterface
  public void setTitle(final String title) {
    owner.handler.post(new Runnable() {
      @Override
      public void run() {
        if ((TextUtils.isEmpty(title)) || (owner.titleView == null))
            return;
        owner.titleView.setText(title);
      }
    });
  }
}
