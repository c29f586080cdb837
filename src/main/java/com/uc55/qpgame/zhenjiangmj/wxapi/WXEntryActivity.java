/*
 * Receives WeChat SDK callbacks for this app: each incoming intent, whether at creation or when
 * the activity is reused, goes to the WeChatLogin singleton's setHandleIntent with this activity
 * as handler, after which onReq or onResp runs. onResp maps the response's error code to a Lua
 * notification code and a toast text, then closes the activity, so each launch serves a single
 * response.
 */
package com.uc55.qpgame.zhenjiangmj.wxapi;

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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newer intent rather than the one the
		// activity was first started with.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
		// Only two request types are acted on; any other type falls through and is ignored.
		switch (req.getType()) {
		case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
			onGetMessageFromWx();
			break;
		case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
			logShowMessage((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {
		// Placeholder overwritten by most branches; a cancelled response that is neither an auth
		// nor a send result keeps it and shows it in the toast.
		String result = "0";
		Log.d("WXAPI", "errCode:" + resp.errCode);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "\u767b\u5f55\u6210\u529f";
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp r = (SendAuth.Resp) resp;
				// Only auth replies carrying WeChatLogin.LOGIN_STATE reach Lua; with any other
				// state nothing is sent to Lua, but the toast and finish still run.
				if (r.state.equals(WeChatLogin.LOGIN_STATE)) {
					if (r.code != null) {
						// Codes passed to Lua: 0 with the auth code on success, -2 on cancel, -4
						// on denial, and -5 for a missing code or any other error.
						WeChatLogin.getInstance().NotifyLua(0, r.code);
					} else {
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "\u53d1\u9001\u5230\u5fae\u4fe1\u6210\u529f";
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户取消
			if (resp instanceof SendAuth.Resp) {
				result = "\u767b\u5f55\u53d6\u6d88";
				WeChatLogin.getInstance().NotifyLua(-2, "");
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 身份验证失败
			result = "\u767b\u5f55\u7981\u6b62";
			// Unlike the cancel branch, denial and the default branch notify Lua whatever the
			// response type.
			WeChatLogin.getInstance().NotifyLua(-4, "");
			break;
		default:
			result = "\u767b\u5f55\u672a\u77e5";
			WeChatLogin.getInstance().NotifyLua(-5, "");
			break;
		}

		// Runs on every path, so the activity always closes after one response.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

	// 暂不处理微信获取消息的请求
	private void onGetMessageFromWx() {

	}

	private void logShowMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage m = req.message;
		// The cast expects the shown message's media object to be an app-extend object.
		WXAppExtendObject ext = (WXAppExtendObject) m.mediaObject;
		Log.i(
				"wechat",
				(new StringBuffer()).append("description: ").append(m.description).append("\n").append("extInfo: ")
						.append(ext.extInfo).append("\n").append("filePath: ").append(ext.filePath).toString());
	}
}
