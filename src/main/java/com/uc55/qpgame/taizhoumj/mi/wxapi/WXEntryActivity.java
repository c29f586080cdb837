/*
 * Receives WeChat SDK results for login and sharing. Intents from creation and from reuse are both
 * passed to WeChatLogin with this activity as the handler. onResp chooses a toast text by errCode
 * and response type, sends login statuses through WeChatLogin.NotifyLua, and then finishes. onReq
 * logs the message carried by type-4 requests and ignores the rest.
 */
package com.uc55.qpgame.taizhoumj.mi.wxapi;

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
		
		//微信登录
	    WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent() no longer returns the launching one.
        setIntent(intent);

        //微信登录 
        WeChatLogin.getInstance().setHandleIntent(intent, this);
   
    }

	@Override
	public void onReq(BaseReq req) {
		
		// Type 3 goes to handleGetMessage, while type 4 is cast to ShowMessageFromWX.Req and
		// logged; any other type is dropped.
		switch (req.getType()) {
        case 3:
            handleGetMessage();
            break;
        case 4:
            logShowMessage((ShowMessageFromWX.Req) req);
            break;
        default:
        	 break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		
		// This text is left unchanged only if a -2 response is neither SendAuth nor
		// SendMessageToWX.
		String result = "0";
		// Switch order does not matter. For example, -4 sends NotifyLua(-4) regardless of response
		// type, 0 and -2 send a status only for SendAuth, and anything else sends -5.
		switch (resp.errCode) {
		case -4:{
			result = "\u767b\u5f55\u7981\u6b62";
			WeChatLogin.getInstance().NotifyLua(-4, "");
		}
		break;

		case -2:{
			// A share cancel changes only the toast text, with no NotifyLua call.
			if (resp instanceof SendAuth.Resp) {
				result = "\u767b\u5f55\u53d6\u6d88";
        		
        		WeChatLogin.getInstance().NotifyLua(-2, "");
        	}
        	else if(resp instanceof SendMessageToWX.Resp){
        		result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
        	}
		}
		break;
		
		case 0: {
			result = "\u767b\u5f55\u6210\u529f";
			// 针对微信登陆特殊处理
			if (resp instanceof SendAuth.Resp) {

				SendAuth.Resp authResp = (SendAuth.Resp) resp;
				// A success whose state does not equal WeChatLogin.LOGIN_STATE reports no status
				// but still shows the success toast.
				if (authResp.state.equals(WeChatLogin.LOGIN_STATE)) {

					if (authResp.code != null) {
						// 成功
						WeChatLogin.getInstance().NotifyLua(0,
								authResp.code);

					} else {
						// A success with a null code is reported as -5.
						WeChatLogin.getInstance().NotifyLua(-5, "");
					}
				}
			} else if (resp instanceof SendMessageToWX.Resp) {
				result = "\u53d1\u9001\u5230\u5fae\u4fe1\u6210\u529f";
			}
		}
		break;

		default: {
			result = "\u767b\u5f55\u672a\u77e5";
			WeChatLogin.getInstance().NotifyLua(-5, "");
		}
		break;
		}

		// Every response reaches this point, so the activity always closes after one result.
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
	
	private void handleGetMessage() {

    }

    /**
     * Joins description, extInfo and filePath into one log entry; the cast requires mediaObject to
     * be a WXAppExtendObject.
     */
    private void logShowMessage(ShowMessageFromWX.Req showReq) {
    	
        WXMediaMessage mediaMessage = showReq.message;

        WXAppExtendObject extendObject = (WXAppExtendObject) mediaMessage.mediaObject;

        StringBuffer msg = new StringBuffer(); 
        msg.append("description: ");
        msg.append(mediaMessage.description);
        msg.append("\n");
        msg.append("extInfo: ");
        msg.append(extendObject.extInfo);
        msg.append("\n");
        msg.append("filePath: ");
        msg.append(extendObject.filePath);

        Log.i("wechat", msg.toString());
    }
}
