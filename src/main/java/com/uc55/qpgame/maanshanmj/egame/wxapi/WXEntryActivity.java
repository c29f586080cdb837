/*
 * Receives WeChat SDK callbacks for login and sharing, and turns each response into a toast and a
 * status code for the game. onCreate and onNewIntent pass the current intent, with this activity
 * as the IWXAPIEventHandler, to the WeChatLogin singleton. onResp reports login outcomes through
 * WeChatLogin.NotifyLua and then finishes the activity.
 */
package com.uc55.qpgame.maanshanmj.egame.wxapi;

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
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() below returns the new callback rather
        // than the one that first launched the activity.
        setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
    }
    
	@Override
	public void onReq(BaseReq req) {
		// Only request types 3 and 4 are acted on; any other request is ignored.
		switch (req.getType()) {
		case 3: // get message from WeChat
			handleGetMessageRequest();
			break;
		case 4: // show message from WeChat
			logShowMessageRequest((ShowMessageFromWX.Req) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		// Stays "0", and is shown as the toast text, only for a -2 response that is neither a
		// login nor a share response.
		String result = "0";

		switch (resp.errCode) 
		{
		case 0: // success
			result = "\u767b\u5f55\u6210\u529f";
			if (resp instanceof SendAuth.Resp){
				SendAuth.Resp loginResp = (SendAuth.Resp)resp;
				// A login response whose state differs from WeChatLogin.LOGIN_STATE notifies
				// nothing, but it still shows the toast and finishes.
				if (loginResp.state.equals(WeChatLogin.LOGIN_STATE)){
					if (loginResp.code != null){
						// A missing code is reported as -5, the same status the default branch
						// uses for unknown errors.
						WeChatLogin.getInstance().NotifyLua(0, loginResp.code);
					}else{
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			}
			else if (resp instanceof SendMessageToWX.Resp){
				result = "\u53d1\u9001\u5230\u5fae\u4fe1\u6210\u529f";
			}
		    break;
		case -2: // user cancelled
		    // A cancel notifies the game only for a login; a cancelled share only changes the
		    // toast text.
		    if (resp instanceof SendAuth.Resp){
		    	result = "\u767b\u5f55\u53d6\u6d88";
		    	WeChatLogin.getInstance().NotifyLua(-2, "");
		    }
		    else if (resp instanceof SendMessageToWX.Resp){
		    	result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
		    }
		    break;
		case -4: // authorization denied
			result = "\u767b\u5f55\u7981\u6b62";
			WeChatLogin.getInstance().NotifyLua(-4, "");
		    break;
		// Unlike -2, both -4 and any other code notify WeChatLogin whatever the response type, so
		// a failed share is also reported as a login status.
		default:
			result = "\u767b\u5f55\u672a\u77e5";
			WeChatLogin.getInstance().NotifyLua(-5, "");
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		
		finish();
	}
    
    // Get-message requests need no handling here.
    private void handleGetMessageRequest() {
    }
    
	/**
	 * Assumes the message's media object is a WXAppExtendObject; any other media type throws
	 * ClassCastException at the cast.
	 */
	private void logShowMessageRequest(ShowMessageFromWX.Req req) {
		WXMediaMessage wxMsg = req.message;
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		StringBuffer msg = new StringBuffer();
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
