/*
 * Receives WeChat SDK callbacks for login and sharing. The intent that starts or restarts the
 * activity goes to the shared WeChatLogin singleton together with this activity, which implements
 * IWXAPIEventHandler. onResp turns each response's errCode and type into a toast text. For login
 * outcomes it sends a numeric status, and on success the authorization code, to Lua through
 * NotifyLua, then closes the activity. onReq picks an action by request type.
 */
package com.uc55.qpgame.wuhumj.nearme.gamecenter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.uc55.qpgame.entity.login.WeChatLogin;

/**
 * 微信登录 回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes the launching intent and this handler to the singleton; onNewIntent repeats the
        // step for later intents.
        WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent instead of the one the
        // activity was first started with.
        setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(intent, this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
            case 3: // 微信请求获取内容
                handleGetMessageRequest();
                break;
            case 4: // 微信请求展示内容
                // The cast expects every type 4 request to be a ShowMessageFromWX.Req.
                logShowMessage((ShowMessageFromWX.Req) req);
                break;
            default:
                break;
        }
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {
        // Every branch overwrites this text except a cancel that is neither SendAuth nor
        // SendMessageToWX, which toasts "0".
        String result = "0";
        Log.d("WXAPI", "errCode:" + resp.errCode);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 登录禁止

                result = "登录禁止";
                // A denial reports -4 with an empty string, whatever the response type.
                WeChatLogin.getInstance().NotifyLua(-4, "");

                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 登录取消

                // Only a login cancel reports -2 to Lua; a cancelled share changes just the toast
                // text.
                if (resp instanceof SendAuth.Resp) {
                    result = "登录取消";
                    WeChatLogin.getInstance().NotifyLua(-2, "");
                } else if (resp instanceof SendMessageToWX.Resp) {
                    result = "发送到微信取消";
                }
                break;

            case BaseResp.ErrCode.ERR_OK:    // 登录成功

                result = "登录成功";
                if (resp instanceof SendAuth.Resp) {
                    final SendAuth.Resp respret = (SendAuth.Resp) resp;
                    // A success whose state differs from LOGIN_STATE sends nothing to Lua, though
                    // the toast still shows.
                    if (respret.state.equals(WeChatLogin.LOGIN_STATE)) {
                        if (respret.code != null) {
                            // Status 0 carries the code; a success without a code reports -5
                            // instead.
                            WeChatLogin.getInstance().NotifyLua(0, respret.code);
                        } else {
                            WeChatLogin.getInstance().NotifyLua(-5, "");
                        }
                    }
                } else if (resp instanceof SendMessageToWX.Resp) {
                    result = "发送到微信成功";
                }
                break;

            default:

                // 其他错误
                result = "登录未知";
                // Any errCode not matched above reports -5, the same status as a success without a
                // code.
                WeChatLogin.getInstance().NotifyLua(-5, "");
                break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // finish runs after every response, so the activity never stays open once a result
        // arrives.
        finish();
    }

    // 微信请求App提供内容， 需要app提供内容后使用sendResp将结果返回
    private void handleGetMessageRequest() {
    }

    private void logShowMessage(ShowMessageFromWX.Req req) {
        StringBuffer msg = new StringBuffer(); // 组织一个待提示的字符串
        WXMediaMessage mediaMsg = req.message;
        // Expects the message's media object to be a WXAppExtendObject.
        WXAppExtendObject obj = (WXAppExtendObject) mediaMsg.mediaObject;
        msg.append("description: " + mediaMsg.description + "\n");
        msg.append("extInfo: " + obj.extInfo + "\n");
        msg.append("filePath: " + obj.filePath);
        // The assembled text only goes to the log under the tag "wechat".
        Log.i("wechat", msg.toString());
    }
}
