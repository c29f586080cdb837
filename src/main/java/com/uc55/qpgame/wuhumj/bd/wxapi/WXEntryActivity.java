/*
 * Handles WeChat SDK callbacks for authorization (SendAuth) and message-sending (SendMessageToWX).
 * The shared WeChatLogin instance receives each intent with this activity as handler, and the
 * parsed replies come back through onReq and onResp. Login outcomes go to WeChatLogin.NotifyLua. A
 * toast shows the result and the activity finishes after each response.
 */
package com.uc55.qpgame.wuhumj.bd.wxapi;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return this newer intent rather than the one that started the
		// activity.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3:
			handleGetMessageRequest();
			break;
		case 4:
			// The cast assumes this request type is a ShowMessageFromWX request.
			logShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResp(BaseResp resp) {
		// Every branch picks its own toast text; a cancel on a response that is neither SendAuth
		// nor SendMessageToWX keeps this value.
		String wxLoginError = "0";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			wxLoginError = "登录禁止";
			WeChatLogin.getInstance().NotifyLua(-4, "");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Only a login cancel reports -2; a send cancel sets the toast text only.
			if (resp instanceof SendAuth.Resp) {
				wxLoginError = "登录取消";
				WeChatLogin.getInstance().NotifyLua(-2, "");
			} else if (resp instanceof SendMessageToWX.Resp) {
				wxLoginError = "发送到微信取消";
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			// Applies to all successes and is replaced when the response is a send.
			wxLoginError = "登录成功";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp wxResp = (SendAuth.Resp) resp;
				// Nothing is reported unless the state equals LOGIN_STATE; then the code goes up
				// with 0, or -5 if it is null. Toast and finish happen regardless.
				if (wxResp.state.equals(WeChatLogin.LOGIN_STATE)){
					if(wxResp.code != null){
						WeChatLogin.getInstance().NotifyLua(0, wxResp.code);
					} else {
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				wxLoginError = "发送到微信成功";
			}
			break;
		default:
			wxLoginError = "登录未知";
			// Any other error code reports -5, matching the code-less success case.
			WeChatLogin.getInstance().NotifyLua(-5, "");
			break;
		}
		
		Toast.makeText(this, wxLoginError, Toast.LENGTH_LONG).show();
		// Finishing here ends the activity after every response.
		finish();
	}

	private void handleGetMessageRequest() {
		
	}
	
	private void logShowMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage msg = req.message;
		// This cast holds only when the media object is a WXAppExtendObject.
		WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;

		StringBuffer sb = new StringBuffer();
		sb.append("description: ");
		sb.append(msg.description);
		sb.append("\n");
		sb.append("extInfo: ");
		sb.append(obj.extInfo);
		sb.append("\n");
		sb.append("filePath: ");
		sb.append(obj.filePath);

		// The request's details are only logged under the "wechat" tag.
		Log.i("wechat", sb.toString());
	}
}
