/*
 * Receives WeChat callbacks for login and message sharing and passes login outcomes to the Lua
 * side through WeChatLogin. Both onCreate and onNewIntent give the current intent to
 * WeChatLogin.setHandleIntent with this activity as the handler, which leads to onReq or onResp
 * here. onResp turns the response code into a Lua notification and a toast, then finishes, so each
 * response closes the activity.
 */
package com.uc55.qpgame.nanjingmj.bd.wxapi;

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

		// The launching intent goes to WeChatLogin, whose handling calls back into onReq or onResp
		// on this object.
		WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent() pointing at the newest delivery when the existing instance
		// is reused instead of recreated.
		setIntent(intent);

		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 are acted on; type 4 is cast to ShowMessageFromWX.Req, and
		// every other type is ignored.
		switch (req.getType()) {
		case 3:
			handleGetMessage();
			break;
		case 4:
			handleShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		String result = "0";

		// Every branch ends in the toast and finish below. Lua gets the SDK code for success,
		// cancel and denial, and -5 with an empty string for a missing code or any code not
		// listed.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "登录成功";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp res = (SendAuth.Resp) resp;
				// A SendAuth response whose state differs from LOGIN_STATE sends nothing to Lua,
				// though the success toast still shows.
				if (res.state.equals(WeChatLogin.LOGIN_STATE)) { // 确保消息一致性，是我们发送的消息
					if (res.code != null) {
						WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_OK, res.code);
					} else {
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信成功";
			}
			break;
		// A cancelled response that is neither SendAuth nor SendMessageToWX leaves result at "0",
		// and that text is toasted.
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			if (resp instanceof SendAuth.Resp) {
				result = "登录取消";
				WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_USER_CANCEL, "");
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信取消";
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "登录禁止";
			WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_AUTH_DENIED, "");
			break;
		default:
			result = "登录未知";
			WeChatLogin.getInstance().NotifyLua(-5, "");
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

	private void handleGetMessage() {
	}

	private void handleShowMessage(ShowMessageFromWX.Req showReq) {
		WXMediaMessage wxMsg = showReq.message;
		// Expects the shown message to carry a WXAppExtendObject, since its extInfo and filePath
		// are read below.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer(); // 组织待打印的消息内容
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
