/*
 * Receives WeChat SDK callbacks for login and sharing. Each incoming intent, whether it arrives at
 * creation or later, is passed with this activity as handler to the shared WeChatLogin instance.
 * onResp turns the result code into a NotifyLua call and a toast, then closes the activity. onReq
 * acts only on show-message requests, which it logs.
 */
package com.uc55.qpgame.taizhoumj.qihoo.wxapi;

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

		// Storing the new intent makes later getIntent() calls return it instead of the intent
		// that created the activity.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3: // 微信请求获取消息
			handleGetMessage();
			break;
		case 4: // 微信请求显示消息
			logShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		String result = "0";
		switch (resp.errCode) {
		case 0: // 成功
			result = "登录成功";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp sResp = (SendAuth.Resp) resp;
				// Login is reported only when state equals WeChatLogin.LOGIN_STATE. With code
				// "abc" this calls NotifyLua(0, "abc"), and a null code gives NotifyLua(-5, "").
				// Any other state reports nothing, though the toast still shows.
				if (sResp.state.equals(WeChatLogin.LOGIN_STATE))
					if (sResp.code != null)
						WeChatLogin.getInstance().NotifyLua(
								0, sResp.code);
					else
						WeChatLogin.getInstance().NotifyLua(
								-5, "");
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信成功";
			}
			break;
		case -2: // 用户取消
			if (resp instanceof SendAuth.Resp) {
				result = "登录取消";
				WeChatLogin.getInstance().NotifyLua(
						-2, "");
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信取消";
			}
			break;

		case -4: // 拒绝授权
			result = "登录禁止";
			WeChatLogin.getInstance().NotifyLua(-4,
					"");
			break;
		default:
			result = "登录未知";
			WeChatLogin.getInstance()
					.NotifyLua(-5, "");
			break;
		}

		// Every errCode path ends here, so each response shows one toast and closes the activity.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		WXEntryActivity.this.finish();
	}

	private void handleGetMessage() {
	}

	private void logShowMessage(ShowMessageFromWX.Req request) {
		WXMediaMessage mMediaMessage = request.message;
		StringBuffer msg = new StringBuffer();
		msg.append("description: ");
		msg.append(mMediaMessage.description);
		msg.append("\n");
		msg.append("extInfo: ");
		// The media object must be a WXAppExtendObject, or this cast throws ClassCastException.
		msg.append(((WXAppExtendObject) mMediaMessage.mediaObject).extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(((WXAppExtendObject) mMediaMessage.mediaObject).filePath);

		Log.i("wechat", msg.toString());
	}

}
