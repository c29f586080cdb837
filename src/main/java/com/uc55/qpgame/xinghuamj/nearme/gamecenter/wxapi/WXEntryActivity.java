/*
 * Receives WeChat SDK login and share responses and reports them through a toast and, for login
 * outcomes, through NotifyLua on the shared WeChatLogin instance. The launching intent and each
 * re-delivered intent go to WeChatLogin with this activity as the event handler, so results come
 * back through onReq and onResp. onResp logs the error code, maps it together with the response
 * type to a message and a callback code, shows the message and finishes.
 */
package com.uc55.qpgame.xinghuamj.nearme.gamecenter.wxapi;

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
		// Keeps getIntent in step with the latest delivery, since a reused activity would
		// otherwise still hold its first intent.
		setIntent(intent);
		WeChatLogin.getInstance().setHandleIntent(intent, this);
	}
	
	@Override
	public void onReq(BaseReq req) {
		// Types other than 3 and 4 drop through the switch untouched.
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
		// Stays "0" only for a -2 response that is neither an auth response nor a send response;
		// every other path overwrites it.
		String result = "0";
		Log.d("WXAPI", "errCode:"+ resp.errCode);
        switch (resp.errCode) { 
            case -4: 
                result = "\u767b\u5f55\u7981\u6b62";
                WeChatLogin.getInstance().NotifyLua(-4, "");
                break; 
            case -2: 
            	// A cancelled share changes the toast text but makes no NotifyLua call.
            	if ((resp instanceof SendAuth.Resp)) {
            		result = "\u767b\u5f55\u53d6\u6d88";
                    WeChatLogin.getInstance().NotifyLua(-2, "");
            	}
            	else if((resp instanceof SendMessageToWX.Resp)){
            		result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
            	}
                break; 
            case 0: 
            	// Default text for code 0; a send response replaces it below.
            	result = "\u767b\u5f55\u6210\u529f";
            	
            	if ((resp instanceof SendAuth.Resp)) {
            		SendAuth.Resp sendResp = (SendAuth.Resp)resp;
            		// 登录授权 由固定STTE控制
            		if (sendResp.state.equals(WeChatLogin.LOGIN_STATE))
            		{
            			if (sendResp.code != null) {
            				WeChatLogin.getInstance().NotifyLua(0, sendResp.code);
						} else {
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
		// Duration 1 is Toast.LENGTH_LONG; the toast appears for every response, including share
		// results.
		Toast.makeText(this, result, 1).show();

		finish();
	}

	private void handleBlankRequest()
	{
	}
	
	private void logExtendMessage(ShowMessageFromWX.Req showReq)
	{
		WXMediaMessage wxMsg = showReq.message;
		WXAppExtendObject obj = (WXAppExtendObject)wxMsg.mediaObject;

		// StringBuffer appends null fields as the text "null", so missing values do not stop the
		// log line.
		StringBuffer msg = new StringBuffer();
		msg.append("description: ").append(wxMsg.description).append("\n");
		msg.append("extInfo: ").append(obj.extInfo).append("\n");
		msg.append("filePath: ").append(obj.filePath);

		Log.i("wechat", msg.toString());
	}
}
