/*
 * Handles WeChat SDK callbacks for login and sharing, turning login outcomes into Lua status codes
 * and showing a toast for every result. The launch intent and any later intent are handed, with
 * this activity as IWXAPIEventHandler, to the WeChatLogin singleton. onResp selects the toast text
 * and notification from the error code and the response class, then finishes the activity. onReq
 * only logs show-message requests.
 */
package com.uc55.qpgame.suzhoumj.egame.wxapi;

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
    public void onCreate(Bundle savedInstanceState)  
    {  
        super.onCreate(savedInstanceState);  
        // No content view is set; the activity exists to receive the dispatched callback for the
        // launch intent.
        WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
     }

      
    /* 
     * 当调用该派发Activity时，intent将被新intent替代。 不过，可调用getIntent()返回最初的intent，建议调用setIntent(intent)。 
     */
  
    @Override  
    protected void onNewIntent(Intent intent)  
    {  
        super.onNewIntent(intent);  
        setIntent(intent);  
        // Routes the new intent exactly as onCreate does, so a running instance handles it as
        // well.
        WeChatLogin.getInstance().setHandleIntent(intent, this);
    }  

  
    /* 
     * onReq响应操作 
     */  
    @Override  
    public void onReq(BaseReq req)  
    {  
        // Any request type besides the two matched below passes through untouched.
        switch (req.getType())  
        {  
        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:  
            // handleGetMessageRequest has an empty body, so this case has no effect.
            handleGetMessageRequest();  
            break;  
        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:  
            logMediaMessage((ShowMessageFromWX.Req) req);  
            break;  
        default:  
            break;  
        }  
    }  
  
    /* 
     * onReq调用方法 
     */  
    private void handleGetMessageRequest()  
    {  
  
    }  
  
    /* 
     * 媒体消息内容 
     */  
    private void logMediaMessage(ShowMessageFromWX.Req showReq)  
    {  
        WXMediaMessage msg = showReq.message;  
        // Any media object other than WXAppExtendObject makes this cast throw ClassCastException.
        WXAppExtendObject obj = (WXAppExtendObject)msg.mediaObject;  
  
        StringBuffer msgBuffer = new StringBuffer();  
        msgBuffer.append("description: ").append(msg.description).append("\n");  
        msgBuffer.append("extInfo: ").append(obj.extInfo).append("\n");  
        msgBuffer.append("filePath: ").append(obj.filePath);  
  
        // The three fields are logged at info level under tag "wechat"; nothing else is done with
        // the request.
        Log.i("wechat", msgBuffer.toString());  
    }  

    
    /* 
     * onResp操作 
     */  
    @Override  
    public void onResp(BaseResp resp)  
    {
    	// Remains the toast text only for ERR_USER_CANCEL on a response that is neither SendAuth
    	// nor SendMessageToWX.
    	String result = "0";
        switch (resp.errCode)  
        {  
        case BaseResp.ErrCode.ERR_OK:  
        	result = "登录成功";  
            //分享成功或登录成功时，都是该错误码   
            if(resp instanceof SendAuth.Resp) {
            	SendAuth.Resp authResp = (SendAuth.Resp) resp;
            	// When the state differs from WeChatLogin.LOGIN_STATE no notification is sent and
            	// only the toast appears.
            	if(authResp.state.equals(WeChatLogin.LOGIN_STATE)) {
           			if(authResp.code != null) {
           				// Status 0 carries the authorization code, e.g. code "abc" leads to
           				// NotifyLua(0, "abc").
           				WeChatLogin.getInstance().NotifyLua(0, authResp.code);
           			} else {
           				// A success with a null code falls back to -5, the value also used for
           				// unrecognised error codes.
           				WeChatLogin.getInstance().NotifyLua(-5, "");
           			}
            	}
            } else if (resp  instanceof SendMessageToWX.Resp) {
            	// A successful share changes only the toast; Lua is not notified.
            	result = "发送到微信成功";  
            }
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:  
            if(resp instanceof SendAuth.Resp) {
            	result = "登录取消"; 
            	// -2 with an empty payload is sent for a cancelled login only.
            	WeChatLogin.getInstance().NotifyLua(-2, "");
            } else if (resp  instanceof SendMessageToWX.Resp) {
            	result = "发送到微信取消";  
            }
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:  
        	result = "登录禁止"; 
        	// -4 is sent for every denied response, whichever request caused it.
        	WeChatLogin.getInstance().NotifyLua(-4, "");
            break;
        default:
        	result = "登录未知";
        	// Any other error code, share failures included, sends -5 with the unknown-login toast
        	// text.
        	WeChatLogin.getInstance().NotifyLua(-5, "");
            break;  
        }  
        
        Toast.makeText(this,result,Toast.LENGTH_LONG).show();  
        // All branches end here, so the activity closes after each response.
        finish();  
    }  
}
