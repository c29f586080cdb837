/*
 * Turns WeChat SDK login and share responses into a toast and, for login outcomes, a NotifyLua
 * call on the shared WeChatLogin instance. Each incoming intent is handed to WeChatLogin with this
 * activity as the IWXAPIEventHandler, so the SDK's requests reach onReq and its responses reach
 * onResp. onResp chooses the text and the callback code from the error code and the response type,
 * shows the toast, and finishes the activity.
 */
package com.uc55.qpgame.xinghuamj.qihoo.wxapi;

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
		setIntent(intent);
		// Passes a re-delivered intent to WeChatLogin the same way onCreate passes the first one.
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		case 3:

			handleBlankRequest();
			break;
		case 4:
			// The cast relies on type 4 carrying a ShowMessageFromWX.Req.
			logExtendMessage((ShowMessageFromWX.Req) req);
			break;
		}
	}


	@Override
	public void onResp(BaseResp resp) {
		String result = "0";
        // Maps the error code to toast text and a callback: -4 sends -4, -2 sends -2 for auth
        // responses only, 0 sends the auth code, and any other code sends -5.
        switch (resp.errCode) { 
            case -4: 
                result = "\u767b\u5f55\u7981\u6b62";
                WeChatLogin.getInstance().NotifyLua(-4, "");
                break; 
            case -2: 
            	if ((resp instanceof SendAuth.Resp)) {
            		result = "\u767b\u5f55\u53d6\u6d88";
                    WeChatLogin.getInstance().NotifyLua(-2, "");
            	}
            	else if((resp instanceof SendMessageToWX.Resp)){
            		result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
            	}
                break; 
            case 0: 
            	result = "\u767b\u5f55\u6210\u529f";
            	
            	if ((resp instanceof SendAuth.Resp)) {
            		SendAuth.Resp sendResp = (SendAuth.Resp)resp;
            		// 登录授权 由固定STTE控制
            		if (sendResp.state.equals(WeChatLogin.LOGIN_STATE))
            		{
            			if (sendResp.code != null) {
            				// On success, the authorization code itself is the value handed to
            				// NotifyLua.
            				WeChatLogin.getInstance().NotifyLua(0, sendResp.code);
						} else {
							// Success without a code falls back to -5, matching the default
							// branch.
							WeChatLogin.getInstance().NotifyLua(-5, "");
						}
            		}
            	}
            	else if((resp instanceof SendMessageToWX.Resp)){
            		result = "\u53d1\u9001\u5230\u5fae\u4fe1\u6210\u529f";
            	}
                break; 
            default: 
            	result = "\u767b\u5f55\u672a\u77e5";
                WeChatLogin.getInstance().NotifyLua(-5, "");
                break; 
        }
		Toast.makeText(this, result, 1).show();

		// Finishes after every response, whatever the outcome.
		finish();
	}

	private void handleBlankRequest()
	{
	}
	
	private void logExtendMessage(ShowMessageFromWX.Req showReq)
	{
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject)wxMsg.mediaObject;

		StringBuffer msg = new StringBuffer();
		msg.append("description: ").append(wxMsg.description).append("\n");
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);

		Log.i("wechat", msg.toString());
	}
}
