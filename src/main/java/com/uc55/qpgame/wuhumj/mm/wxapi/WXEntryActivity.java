/*
 * Receives the callbacks that the WeChat SDK delivers to this activity and reports login results
 * to the game's Lua side through the WeChatLogin singleton. Each incoming intent is passed to
 * WeChatLogin.setHandleIntent with this activity as the handler, so the SDK then calls onReq or
 * onResp here. Requests are only logged or ignored. Every response shows a toast and then finishes
 * the activity, so the activity lasts for a single round trip.
 */
package com.uc55.qpgame.wuhumj.mm.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the handler is what routes the parsed request or response back to onReq
        // and onResp below.
        WeChatLogin.getInstance().setHandleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent makes later getIntent() calls return this intent when the activity is reused
        // rather than recreated.
        setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {  
        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:  
            handleGetMessage();  
            break;  
        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:  
            logShowMessage((ShowMessageFromWX.Req) req);  
            break;  
        default:  
            break;  
        }  
	}


	@Override
	public void onResp(BaseResp resp) {
		// The placeholder "0" is shown in the toast when no branch sets a text. That happens, for
		// example, with ERR_USER_CANCEL on a response that is neither an auth nor a send-message
		// response.
		String result="0";
		switch (resp.errCode)
        {
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            // A cancel notifies Lua only for auth responses; a cancelled share just changes the
            // toast text.
            if (resp instanceof SendAuth.Resp) {
                result="登录取消";
                WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_USER_CANCEL,"");
            }

            else if (resp instanceof SendMessageToWX.Resp) {
                result="发送到微信取消";
            }
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            result="登录禁止";
            WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_AUTH_DENIED,"");
            break;
        case BaseResp.ErrCode.ERR_OK:
            result="登录成功";
            if (resp instanceof SendAuth.Resp) {
                SendAuth.Resp s=(SendAuth.Resp) resp;
                // Lua is notified only when the returned state equals WeChatLogin.LOGIN_STATE. A
                // mismatched state makes no Lua call, although the toast and finish still run. A
                // null code sends -5 with an empty string instead of the code.
                if(s.state.equals(WeChatLogin.LOGIN_STATE)){
                    if(s.code!=null){
                        WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_OK,s.code);
                    }
                    else{
                        WeChatLogin.getInstance().NotifyLua(-5,"");
                    }
                }
            }
            else if (resp instanceof SendMessageToWX.Resp) {
                result="发送到微信成功";
            }

            break;
            default:
            	// Any error code not named above sends -5 to Lua, whatever the response type.
            	result="登录未知";
            	WeChatLogin.getInstance().NotifyLua(-5,"");
                break;
            }
         Toast.makeText(WXEntryActivity.this, result, Toast.LENGTH_LONG).show();
        finish();
	}
	
	private void handleGetMessage() {  
        // Requests for messages from WeChat are ignored
    }  
	
    /**
     * Requires the message's media object to be a WXAppExtendObject, because it is cast without a
     * check.
     */
    private void logShowMessage(ShowMessageFromWX.Req req) {
        WXMediaMessage mediaMessage = req.message;
        WXAppExtendObject appExtendObject=(WXAppExtendObject)mediaMessage.mediaObject;

        StringBuffer msg = new StringBuffer(); 
        msg.append("description: ").append(mediaMessage.description).append("\n");
        msg.append("extInfo: ").append(appExtendObject.extInfo).append("\n");
        msg.append("filePath: ").append(appExtendObject.filePath);
        Log.i("wechat", msg.toString());
    }

}
