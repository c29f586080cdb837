/*
 * Stand-in for the Baidu game SDK (com.baidu.gamesdk), a sign-in service that is not rebuilt here.
 * Its login is a plain dialog of its own: an account field, log-in and cancel. Log-in answers 0 with
 * that account as uid and a fresh token (an empty account logs in as a guest), cancel answers -20. The float view it shows, and
 * the platform's request to change account, open the same dialog; its answer is the account switch's, reported to the
 * listener set for it. Pay is a billing service: it answers cancelled (-30) unless a test has set another answer.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.baidu.bdgame.sdk.obf.n;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.PayOrderInfo;
import com.bridetra.platform.DkPlatform;

import java.util.UUID;

public class BDGameSDK {
    private static Activity activity;
    private static BDGameSDKSetting setting;
    private static BDPlatformUser loginUser;
    private static IResponse<Void> changeAccountListener;
    private static View floatView;
    private static int payResult = -30;

    /** For tests only: the answer the next payments get. */
    public static void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> listener) {
        Log.i("BDGameSDK", "pay " + order + " notify " + notifyUrl);
        listener.onResponse(payResult, payResult == 0 ? "支付成功" : "支付取消", order);
    }

    public static void init(Activity gameActivity, BDGameSDKSetting sdkSetting, IResponse<Void> listener) {
        activity = gameActivity;
        setting = sdkSetting;
        boolean valid = sdkSetting.getAppID() > 0 && sdkSetting.getAppKey() != null;
        if (valid) DkPlatform.getInstance().init(gameActivity, String.valueOf(sdkSetting.getAppID()));
        listener.onResponse(valid ? 0 : -10, valid ? "init success" : "app id or key missing", null);
    }

    public static void login(IResponse<Void> listener) {
        showLoginDialog(listener);
    }

    public static void logout() {
        loginUser = null;
    }

    public static String getLoginUid() {
        return loginUser == null ? null : loginUser.getUid();
    }

    public static String getLoginAccessToken() {
        return loginUser == null ? null : loginUser.getAccessToken();
    }

    /** The float window's request to change account: the login dialog for the switch, as the float view opens it. */
    public static void notifyChangeAccount(int code, String request) {
        Log.i("BDGameSDK", "change account " + code + " " + request);
        if (changeAccountListener != null) showLoginDialog(changeAccountListener);
    }

    /** The logged-in user, for the account SDK stand-in. */
    public static BDPlatformUser getLoginUser() {
        return loginUser;
    }

    /** For tests only: the user the SDK has logged in. */
    public static void setLoginUser(BDPlatformUser user) {
        loginUser = user;
    }

    /** A guest's upgrade to a Baidu account: the login dialog again, answering the account SDK's way. */
    public static void upgradeGuest(Context context, final n<Void> callback) {
        showLoginDialog(new IResponse<Void>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Void extraData) {
                callback.a(resultCode, resultDesc, null);
            }
        });
    }

    public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
        changeAccountListener = listener;
    }

    public static void showFloatView(Activity gameActivity) {
        if (floatView != null) return;
        Button button = new Button(gameActivity);
        button.setId(android.R.id.toggle);
        button.setText("百度");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (changeAccountListener != null) showLoginDialog(changeAccountListener);
            }
        });
        ViewGroup decor = (ViewGroup) gameActivity.getWindow().getDecorView();
        decor.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        floatView = button;
    }

    public static void closeFloatView(Activity gameActivity) {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /** The game's announcement: the platform fetches it from its server and shows it over the game. */
    public static void getAnnouncementInfo(Activity gameActivity) {
        Log.i("BDGameSDK", "announcement requested for app " + (setting == null ? 0 : setting.getAppID()));
        DkPlatform.getInstance().loadAnnouncement(gameActivity);
    }

    public static void destroy() {
        logout();
        changeAccountListener = null;
        activity = null;
    }

    private static void showLoginDialog(final IResponse<Void> listener) {
        final EditText account = new EditText(activity);
        account.setId(android.R.id.edit);
        account.setHint("百度账号（不填为游客）");
        new AlertDialog.Builder(activity)
                .setTitle("百度账号登录")
                .setView(account)
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = account.getText().toString().trim();
                        String token = UUID.randomUUID().toString();
                        if (name.length() == 0) {
                            loginUser = new BDPlatformUser("guest_" + token.substring(0, 8), token,
                                    BDPlatformUser.UserType.Baidu, true, null);
                        } else {
                            loginUser = new BDPlatformUser(name, token, BDPlatformUser.UserType.Baidu, false, token);
                        }
                        listener.onResponse(0, "登录成功", null);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onResponse(-20, "登录取消", null);
                    }
                })
                .setCancelable(false)
                .show();
    }
}
