/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat, a sign-in, share and billing service, is
 * not rebuilt here. A request goes to WeChat's package as an intent carrying its fields; WeChat's
 * answer, or its own request to show a message, comes back in the intent that starts the app's wxapi
 * activity, and handleIntent reads it. A payment's answer is WeChat's own: cancelled, unless a test has
 * set another (WXAPIFactory.setPayResult).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelpay.PayResp;

final class WXApi implements IWXAPI {
    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;
    private String appId;
    private boolean registered;

    WXApi(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String id) {
        if (id == null || id.length() == 0 || !isWXAppInstalled()) return false;
        appId = id;
        registered = true;
        return true;
    }

    @Override
    public void unregisterApp() {
        registered = false;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The API level of the installed WeChat: its version code, 0 without WeChat. */
    @Override
    public int getWXAppSupportAPI() {
        try {
            return context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) return false;
        if (extras.getInt("wx_command") == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.fromBundle(extras);
            handler.onReq(req);
            return true;
        }
        BaseResp resp = newResp(extras.getInt("wx_command"));
        if (resp == null) return false;
        resp.fromBundle(extras);
        // The intent's wx_errCode is replaced by the set value here, unlike WeChat's SDK, which
        // reports the code WeChat returned.
        if (resp instanceof PayResp) resp.errCode = WXAPIFactory.payResult;
        handler.onResp(resp);
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (!registered) return false;
        Bundle bundle = new Bundle();
        bundle.putString("wx_appId", appId);
        bundle.putString("wx_callerPackage", context.getPackageName());
        req.toBundle(bundle);
        Intent intent = new Intent().setPackage(WECHAT_PACKAGE).putExtras(bundle)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    static BaseResp newResp(int command) {
        switch (command) {
        case ConstantsAPI.COMMAND_SENDAUTH:
            return new SendAuth.Resp();
        case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
            return new SendMessageToWX.Resp();
        case ConstantsAPI.COMMAND_PAY_BY_WX:
            return new PayResp();
        default:
            return null;
        }
    }
}
