/*
 * Receives WeChat SDK callbacks for login and sharing. Every incoming intent, whether at creation
 * or on reuse, goes to the WeChatLogin singleton with this activity as the event handler. onResp
 * turns the response's errCode and type into a toast text, passes login outcomes to
 * WeChatLogin.NotifyLua as status codes, and then finishes the activity. onReq only logs requests
 * of type 4.
 */
package com.uc55.qpgame.taizhoumj.bd.wxapi;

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
        // Replaces the stored intent so that later getIntent() calls see this one rather than the
        // intent that launched the activity.
        setIntent(intent);

        //微信登录 
        WeChatLogin.getInstance().setHandleIntent(intent, this);
   
    }

	@Override
	public void onReq(BaseReq req) {
		
		// Type 3 goes to handleGetMessage and type 4 is cast to ShowMessageFromWX.Req; all other
		// types are ignored.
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
		
		// This text is shown as is only when a -2 response is neither a SendAuth nor a
		// SendMessageToWX response; every other path overwrites it.
		String result = "0";
	     
	    // Codes 0 and -2 reach NotifyLua only for SendAuth responses, while -4 and any unlisted
	    // code reach it whatever the response type.
	    switch (resp.errCode) {
	    case 0:
	    	
	    	result = "\u767b\u5f55\u6210\u529f";
	        
	    	//针对微信登陆特殊处理
	    	if (resp instanceof SendAuth.Resp) {
	    		
	    		SendAuth.Resp authResp = (SendAuth.Resp)resp;
	    		 // A success whose state differs from WeChatLogin.LOGIN_STATE forwards nothing,
	    		 // yet the success toast still shows.
	    		 if(authResp.state.equals(WeChatLogin.LOGIN_STATE)) {

	    			 if(authResp.code != null){
	    				//成功
	    				 WeChatLogin.getInstance().NotifyLua(0, authResp.code);
	        			 
	        		 }
	        		 else{
	        			 // A success with no code is reported as -5, the same status the default
	        			 // branch sends.
	        			 WeChatLogin.getInstance().NotifyLua(-5, "");
	        		 }
	    		 }
	    	}
	    	else if(resp instanceof SendMessageToWX.Resp){
	    		result = "\u53d1\u9001\u5230\u5fae\u4fe1\u6210\u529f";
	    	}
	    	
	        break;

	    case -2:
	    	
	    	if (resp instanceof SendAuth.Resp) {
	    		
	    		result = "\u767b\u5f55\u53d6\u6d88";
	    		WeChatLogin.getInstance().NotifyLua(-2, "");
	    	}
	    	else if(resp instanceof SendMessageToWX.Resp){
	    		result = "\u53d1\u9001\u5230\u5fae\u4fe1\u53d6\u6d88";
	    	}
	    	
	        break;
	        
	    case -4:
	    	
	        result = "\u767b\u5f55\u7981\u6b62";
	        
	        WeChatLogin.getInstance().NotifyLua(-4, "");
	        
	        break;
	        
	    default:
	    	
	        result = "\u767b\u5f55\u672a\u77e5";
	        WeChatLogin.getInstance().NotifyLua(-5, "");
	        break;
	    }

	    // This runs for every errCode, so each response ends by closing this activity.
	    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	    finish();
	}
	
	private void handleGetMessage() {

    }

    /**
     * Logs description, extInfo and filePath on separate lines; the cast only succeeds when
     * mediaObject is a WXAppExtendObject.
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
