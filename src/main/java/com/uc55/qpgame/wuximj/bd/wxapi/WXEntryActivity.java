/*
 * Passes WeChat SDK login and share callbacks on to the game's Lua side. The launch intent and any
 * later intent go, with this activity as handler, to the shared WeChatLogin instance. Requests
 * then arrive at onReq and results at onResp. onResp turns each result into a numeric Lua status,
 * shows a toast and finishes, so one result closes this screen.
 */
package com.uc55.qpgame.wuximj.bd.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() current when the activity is reused for a
		// new callback.
		setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
		// 3: get message from WeChat, 4: show message from WeChat
		switch (req.getType())
		{
		case 3:
			handleGetMessage();
			break;
		case 4:
			// Type 4 is the only case that carries a ShowMessageFromWX.Req, so the cast is limited
			// to this branch.
			handleShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp)
	{
	    String result = "0";
        // Statuses sent to Lua: 0 plus the auth code on success, -2 for a cancelled login, -4 for
        // denied, and -5 for a missing code or an unlisted error. For example, ERR_USER_CANCEL on
        // a SendAuth.Resp sends NotifyLua(-2, "") and toasts the cancel text.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
            result = "登录成功";
            if(resp instanceof SendAuth.Resp)  {
                SendAuth.Resp auth = (SendAuth.Resp) resp;
                // only answer responses to our own login request
                if (auth.state.equals(WeChatLogin.LOGIN_STATE)) {
                    // When a successful auth has no code, Lua gets -5, the unknown-error status,
                    // instead of an empty code.
                    if (auth.code != null )
                        WeChatLogin.getInstance().NotifyLua(0, auth.code);
                     else 
                        WeChatLogin.getInstance().NotifyLua(-5, "");
                }
            }
            else if(resp instanceof SendMessageToWX.Resp) {
                // A completed share only sets the toast text; nothing is sent to Lua.
                result = "发送到微信成功";
            }
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            if(resp instanceof SendAuth.Resp)  {
                result = "登录取消";
                WeChatLogin.getInstance().NotifyLua(-2,"");
            }
            else if(resp instanceof SendMessageToWX.Resp) {
                result = "发送到微信取消";
            }
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            // Denied is sent to Lua as -4 for any response type.
            result = "登录禁止";
            WeChatLogin.getInstance().NotifyLua(-4,"");
            break;
        default:
            result = "登录未知";
            WeChatLogin.getInstance().NotifyLua(-5,"");
            break;
        }
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
        // Every branch ends here, so the activity closes after a single SDK result.
        finish();
	}

	private void handleGetMessage()
	{
	}

	private void handleShowMessage(ShowMessageFromWX.Req showReq)
	{
		WXMediaMessage wxMsg = showReq.message;
		// Assumes the media object is an app-extend object; its description, extInfo and filePath
		// are only logged.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ").append(wxMsg.description)
				.append("\n");
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);

		Log.i("wechat", msg.toString());
	}

}
