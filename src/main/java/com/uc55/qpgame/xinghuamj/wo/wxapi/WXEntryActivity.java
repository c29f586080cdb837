/*
 * Receives WeChat SDK callbacks for login and sharing. It turns each result into a numeric status
 * for the Lua side through the WeChatLogin singleton, shows a toast and closes. The intent from
 * the first launch and every later intent go to WeChatLogin together with this activity as the
 * event handler, which is how onReq and onResp get called here.
 */
package com.uc55.qpgame.xinghuamj.wo.wxapi;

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
		// Replacing the stored intent makes getIntent() return the newest intent instead of the
		// one that first created the activity.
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
		// The cast requires the incoming message to carry a WXAppExtendObject. Any other media
		// type fails here, before anything is logged.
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
		case BaseResp.ErrCode.ERR_OK:
			result = "登录成功";
			if (resp instanceof SendAuth.Resp) {// 登录
				SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
				// Lua only hears about a successful login whose state matches LOGIN_STATE. A
				// response with any other state sends no status but still gets the toast and is
				// closed.
				if (sendAuthResp.state.equals(WeChatLogin.LOGIN_STATE)) {
					if(null!=sendAuthResp.code)
					{
						// Status 0 carries the authorization code. A success without a code is
						// reported as -5, the same status the default branch uses for unrecognised
						// error codes.
						WeChatLogin.getInstance()
						.NotifyLua(0, sendAuthResp.code);
					}
					else
					{
						WeChatLogin.getInstance().NotifyLua(-5, "");	
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信成功";
			}
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:// 用户点击取消
			if (resp instanceof SendAuth.Resp) {// 登录，取消登录
				WeChatLogin.getInstance().NotifyLua(-2,
						"");
				result = "登录取消";
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "发送到微信取消";
			}
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:// 用户拒绝授权
			// Unlike the cancel branch, this status is sent without checking whether the response
			// came from a login or a share.
			WeChatLogin.getInstance().NotifyLua(-4,
					"");
			result = "登录禁止";
			break;
		default:
			WeChatLogin.getInstance().NotifyLua(-5, "");
			result = "登录未知";
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The activity never sets a view of its own, and it closes after every response whatever
		// the error code.
		finish();
	}
}
