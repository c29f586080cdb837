/*
 * Handles WeChat login and share callbacks: onCreate and onNewIntent hand the current intent and
 * this activity, as the IWXAPIEventHandler, to the shared WeChatLogin instance. onResp turns each
 * response into a numeric result for WeChatLogin.NotifyLua and a toast, then finishes the
 * activity; onReq logs show-message requests.
 */
package com.uc55.qpgame.suzhoumj.mi.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WeChatLogin.getInstance().setHandleIntent(getIntent(),this);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent in step with the one just handled instead of the
		// launching one.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent,this);
	}
	
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // get message from WeChat
			handleGetMessage();
			break;
		case 4: // show message from WeChat
			logMediaMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}
	@Override
	public void onResp(BaseResp resp) {
        String result;
		// Login results sent to Lua are 0 plus the auth code on success, -4 if denied, -2 if
		// cancelled, and -5 for a null code or any other error code.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "登录成功";
			if (resp instanceof SendAuth.Resp) {
				final SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				String str = sendResp.code;
				// An OK auth response is reported only when its state equals
				// WeChatLogin.LOGIN_STATE; otherwise only the toast appears.
				if (sendResp.state.equals(WeChatLogin.LOGIN_STATE)) {
					if (str != null) {
						WeChatLogin.getInstance().NotifyLua(0, str);
					} else {
						WeChatLogin.getInstance().NotifyLua( -5,"");
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信成功";

			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "登录禁止";
			WeChatLogin.getInstance().NotifyLua( -4,"");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp instanceof SendAuth.Resp) {
				result = "登录取消";
				WeChatLogin.getInstance().NotifyLua( -2,"");
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信取消";

			} else {
				// A cancel that is neither an auth nor a share response shows the text 0.
				result = "0";
			}
			break;
		default:
			result = "登录未知";
			WeChatLogin.getInstance().NotifyLua( -5,"");
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();

		finish();
	}

	private void handleGetMessage() {

	}

	private void logMediaMessage(ShowMessageFromWX.Req showReq) {
		StringBuffer msg = new StringBuffer(); 
		WXMediaMessage mediaMessage = showReq.message;
		// The cast assumes the shown message carries a WXAppExtendObject; description, extInfo and
		// filePath are logged one per line under the tag wechat.
		WXAppExtendObject appPayloadInfo = (WXAppExtendObject)mediaMessage.mediaObject;
		msg.append("description: ");
		msg.append(mediaMessage.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(appPayloadInfo.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(appPayloadInfo.filePath);
		Log.i("wechat", msg.toString());
	}

}
