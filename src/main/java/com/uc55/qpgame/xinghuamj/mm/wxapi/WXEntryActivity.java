/*
 * Turns WeChat SDK login and share responses into a toast and, for login outcomes, a NotifyLua
 * call on the shared WeChatLogin instance. Each intent the activity receives is handed to
 * WeChatLogin with this activity as the IWXAPIEventHandler, whose callbacks are onReq and onResp.
 * onResp picks the toast text and the callback code from the response's error code and type, and
 * then finishes the activity.
 */
package com.uc55.qpgame.xinghuamj.mm.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
	}
	
	@Override
	protected void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the one that created
		// the activity.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		// Only types 3 and 4 are handled; any other type is ignored.
		switch (req.getType()) {
		case 3:

			handleBlankRequest();
			break;
		case 4:
			logExtendMessage((ShowMessageFromWX.Req) req);
			break;
		}
	}


	@Override
	public void onResp(BaseResp resp) {
		String result = "0";
		// For -4 and unknown codes, NotifyLua fires whatever the response type; for -2 and 0, only
		// auth responses reach it.
		switch (resp.errCode)
		{
			case -4: 
				result = "\u767b\u5f55\u7981\u6b62";
				WeChatLogin.getInstance().NotifyLua(-4, "");
				break;
			case -2: 
				if ((resp instanceof SendAuth.Resp)) {
					result = "\u767b\u5f55\u53d6\u6d88";
					WeChatLogin.getInstance().NotifyLua(-2, "");
				}
				else if ((resp instanceof SendMessageToWX.Resp)) {
					result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
				}
				break;
			case 0: 
				result = "\u767b\u5f55\u6210\u529f";
				if ((resp instanceof SendAuth.Resp))
				{
					SendAuth.Resp sendResp = (SendAuth.Resp)resp;

					if (sendResp.state.equals(WeChatLogin.LOGIN_STATE))
					{

						// A success without a code is reported as -5, the same value the default
						// branch sends.
						if (sendResp.code != null) {
							WeChatLogin.getInstance().NotifyLua(0, sendResp.code);
						} else {
							WeChatLogin.getInstance().NotifyLua(-5, "");
						}
					}
				}
				else if ((resp instanceof SendMessageToWX.Resp)) {
					result = "\u53d1\u9001\u5230\u5fae\u4fe1\u6210\u529f";
				}
				break;
			default: 
				result = "\u767b\u5f55\u672a\u77e5";
				WeChatLogin.getInstance().NotifyLua(-5, "");
				break;
		}
		Toast.makeText(this, result, 1).show();

		finish();
	}

	private void handleBlankRequest()
	{
	}
	
	private void logExtendMessage(ShowMessageFromWX.Req showReq)
	{
		WXMediaMessage wxMsg = showReq.message;
		// The cast requires mediaObject to be a WXAppExtendObject.
		WXAppExtendObject obj = (WXAppExtendObject)wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ").append(wxMsg.description).append("\n");
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);

		Log.i("wechat", msg.toString());
	}
}
