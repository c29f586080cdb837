/*
 * Handles the WeChat callbacks that follow a login or share request. Each delivered intent, from
 * onCreate or onNewIntent, goes to the WeChatLogin singleton with this activity as handler, and
 * results come back to onReq and onResp. onResp picks a toast text from the error code and
 * response type, notifies Lua for login outcomes and finishes the activity; onReq only logs the
 * messages WeChat asks the app to show.
 */
package com.uc55.qpgame.maanshanmj.qihoo.wxapi;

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
import com.uc55.qpgame.entity.login.WeChatLogin;

/**
 * 微信登陆回调
 * 
 */
public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeChatLogin.getInstance().setHandleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent in step with the newest delivery before it is handled.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		// 3: 从微信获取消息, 4: 显示微信传来的消息
		switch (req.getType()) {
		case 4:
			logShowMessage((ShowMessageFromWX.Req) req);
			break;
		case 3:
			onGetMessageRequest();
		}
	}

	@Override
	public void onResp(BaseResp baseResp) {
		// Only a cancel for a response that is neither SendAuth nor SendMessageToWX leaves this
		// "0" in the toast; every other branch replaces it.
		String msg = "0";
		switch (baseResp.errCode) {
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			msg = "登录禁止";
			WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_AUTH_DENIED,
					"");
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// Lua hears only about a cancelled login; a cancelled share just changes the toast
			// text.
			if (baseResp instanceof SendAuth.Resp) {
				msg = "登录取消";
				WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_USER_CANCEL,
						"");
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				msg = "发送到微信取消";
			}
			break;
		case BaseResp.ErrCode.ERR_OK:
			msg = "登录成功";
			// A success that is neither a login nor a share keeps the login-success text and
			// notifies no one.
			if (baseResp instanceof SendAuth.Resp) {
				SendAuth.Resp resp = (SendAuth.Resp) baseResp;
				// 判断返回的state是否为WeChatLogin.LOGIN_STATE
				if (resp.state.equals(WeChatLogin.LOGIN_STATE)) {
					// 返回码不为NULL则获取code成功
					if (resp.code != null) {
						// 将code传给LUA
						WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_OK,
								resp.code);
					} else {
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			} else if (baseResp instanceof SendMessageToWX.Resp) {
				msg = "发送到微信成功";
			}
			break;
		default:
			msg = "登录未知";
			WeChatLogin.getInstance().NotifyLua(-5, "");
			break;
		}
		Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
		// The activity closes after every response, whichever branch ran.
		finish();
	}

	private void onGetMessageRequest() {
	}

	private void logShowMessage(ShowMessageFromWX.Req showReq) {
		WXMediaMessage mediaMessage = showReq.message;

		WXAppExtendObject extendObject = (WXAppExtendObject) mediaMessage.mediaObject;
		StringBuffer buffer = new StringBuffer();
		buffer.append("description: ");
		buffer.append(mediaMessage.description);
		buffer.append("\n");
		buffer.append("extInfo: ");
		buffer.append(extendObject.extInfo);
		buffer.append("\n");
		buffer.append("filePath: ");
		buffer.append(extendObject.filePath);
		Log.i("wechat", buffer.toString());
	}
}
