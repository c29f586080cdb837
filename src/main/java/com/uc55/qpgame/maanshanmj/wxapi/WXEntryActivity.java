/*
 * Handles what WeChat delivers back to the app. Each intent, whether it arrives in onCreate or is
 * delivered again through onNewIntent, goes to the WeChatLogin singleton together with this
 * activity as the event handler. onResp turns the response's error code and type into a toast
 * message. For login responses it also reports the outcome through WeChatLogin.NotifyLua, and then
 * it finishes the activity. onReq logs show-message requests and ignores every other request type.
 */
package com.uc55.qpgame.maanshanmj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.uc55.qpgame.entity.login.WeChatLogin;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {	
	
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        
        WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent){

        super.onNewIntent(intent);
        // Calling setIntent makes getIntent return the latest delivery instead of the intent that
        // first launched the activity.
        setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(intent, this);
    }
	
	@Override
    public void onReq(BaseReq req) {
        switch (req.getType()) {
        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
            goToGetMsg();
            break;
        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
            logShowMessage((ShowMessageFromWX.Req) req);
            break;
        default:
            // unknown req
            break;
        }
    }

	@Override
    public void onResp(BaseResp resp) {
        // Every switch branch overwrites this value except one: a cancelled response that is
        // neither an auth nor a send response, which toasts "0".
        String result = "0";
        Log.d("WXAPI", "errCode:" + resp.errCode);
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result = "登录禁止";
            WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_AUTH_DENIED, "");
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Only a cancelled login is reported to Lua; a cancelled share just changes the toast
			// text.
			if (resp instanceof SendAuth.Resp) {//登录
				result = "登录取消";
				WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_USER_CANCEL, "");
			}
			else if (resp instanceof SendMessageToWX.Resp) {//发送
				result = "发送到微信取消";
			}
            break;
        case BaseResp.ErrCode.ERR_OK:
			// The login-success text is set before the type check, so any OK response that is not
			// a send response keeps it.
			result = "登录成功";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				// Only auth responses whose state equals WeChatLogin.LOGIN_STATE are forwarded;
				// any others get only the toast.
				if (sendResp.state.equals(WeChatLogin.LOGIN_STATE))
				{
					if (sendResp.code != null)
					{
						WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_OK, sendResp.code);
					}
					else
					{
						// -5 covers both a success without a code and an unknown error code (see
						// the default branch).
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			}
			else if (resp instanceof SendMessageToWX.Resp) {//发送
				result = "发送到微信成功";
			}
            break;
        default:
            result = "登录未知";
            WeChatLogin.getInstance().NotifyLua(-5, "");
            break;
        }
        // Every response ends with a toast and finish(), so this activity never stays open.
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        finish();
    }

    private void goToGetMsg() {
    }

    private void logShowMessage(ShowMessageFromWX.Req showReq) {
        WXMediaMessage wxMsg = showReq.message;
        // The media object is read as a WXAppExtendObject to get its extInfo and filePath for the
        // log line.
        WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
        StringBuffer msg = new StringBuffer();
        msg.append("description: ");
        msg.append(wxMsg.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(obj.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(obj.filePath);
        Log.i("wechat", msg.toString());
    }
}
