/*
 * Processes WeChat callbacks for login and sharing. Each error code becomes a Lua status sent
 * through WeChatLogin plus a toast message. The launch intent and each new intent are handed to
 * WeChatLogin with this activity as the event handler, which routes results into onReq and onResp,
 * and every response finishes the activity.
 */
package com.uc55.qpgame.zhenjiangmj.bd.wxapi;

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
		// Without this, getIntent() would keep returning the intent that originally started the
		// activity.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // get message from WeChat
			handleGetMessageRequest();
			break;
		case 4: // show message from WeChat
			logShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	private void handleGetMessageRequest() {

	}

	private void logShowMessage(ShowMessageFromWX.Req showReq) {
		String description = showReq.message.description;
		// The message must hold a WXAppExtendObject for this cast to succeed.
		WXAppExtendObject mediaObject = (WXAppExtendObject) showReq.message.mediaObject;
		StringBuffer log = new StringBuffer();
		log.append("description: ").append(description).append("\n");
		log.append("extInfo: ").append(mediaObject.extInfo).append("\n");
		log.append("filePath: ").append(mediaObject.filePath);
		Log.i("wechat", log.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		String result = "0";
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "登录禁止";
			// Denial is reported to Lua as -4 for both login and share responses, since no type
			// check is made here.
			WeChatLogin.getInstance().NotifyLua(-4, "");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp instanceof SendAuth.Resp) {
				result = "登录取消";
				// Only a cancelled login notifies Lua, with -2. A cancelled share changes just the
				// toast text.
				WeChatLogin.getInstance().NotifyLua(-2, "");
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信取消";
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			result = "登录成功";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				// The state must equal LOGIN_STATE for any status to be sent. Otherwise the
				// response only produces the toast.
				if (sendAuthResp.state.equals(WeChatLogin.LOGIN_STATE)) {
					if (null != sendAuthResp.code) {
						// A present code is sent with status 0. A null code is reported as -5 with
						// an empty string, matching the unknown-error status below.
						WeChatLogin.getInstance().NotifyLua(0, sendAuthResp.code);
					} else {
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信成功";
			}
			
			break;
		default:
			result = "登录未知";
			WeChatLogin.getInstance().NotifyLua(-5, "");
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The activity is closed after each response, whichever branch ran.
		finish();
	}
}
