/*
 * Receives WeChat login and share callbacks. The intent that starts or reaches this activity is
 * passed to the WeChatLogin singleton, with this activity as the handler for onReq and onResp.
 * onResp maps the error code and response type to a toast text and, for login outcomes, to a
 * NotifyLua call; then the activity finishes. Type 4 requests are logged, and type 3 requests get
 * an empty handler.
 */
package com.uc55.qpgame.maanshanmj.wo.wxapi;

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
import com.uc55.qpgame.entity.login.WeChatLogin;

public class WXEntryActivity extends Activity implements com.tencent.mm.sdk.openapi.IWXAPIEventHandler{
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {		
        super.onCreate(savedInstanceState);
        
        WeChatLogin.getInstance().setHandleIntent(this.getIntent(), this);
	}
	
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent returns it rather than the intent that
        // originally launched the activity.
        setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(intent, this);
    }



	@Override
	public void onReq(BaseReq req) {
      // 3: 从微信获取消息, 4: 显示微信传来的消息
      switch (req.getType()) {
        case 4:
          // Type 4 requests are cast to ShowMessageFromWX.Req and logged through logShowMessage,
          // which reads the description, extInfo and filePath.
          logShowMessage((ShowMessageFromWX.Req) req);
          break;
        case 3:
          onGetMessageRequest();
      }
    }

    @Override
    public void onResp(BaseResp baseResp) {
    	  // Remains "0" only for a cancelled response that is neither SendAuth nor
    	  // SendMessageToWX.
    	  String msg = "0";
  		switch (baseResp.errCode) {
  		case BaseResp.ErrCode.ERR_AUTH_DENIED:
  			msg = "登录禁止";
  			WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_AUTH_DENIED, "");
  			break;
  		case BaseResp.ErrCode.ERR_USER_CANCEL: 
  			if (baseResp instanceof SendAuth.Resp) {
  				msg = "登录取消";
  				WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_USER_CANCEL, "");
  			} else if (baseResp instanceof SendMessageToWX.Resp) {
  				msg = "发送到微信取消";
  			}
  			break;
  		case BaseResp.ErrCode.ERR_OK: 
  			// Applied to every success; a share overwrites it, and a login with a state other than
  			// LOGIN_STATE keeps it without notifying Lua.
  			msg = "登录成功";
  			if (baseResp instanceof SendAuth.Resp ) {
  				SendAuth.Resp resp = (SendAuth.Resp)baseResp;
  				// 判断返回的state是否为WeChatLogin.LOGIN_STATE
  				if (resp.state.equals(WeChatLogin.LOGIN_STATE)) {
  					// 返回码不为NULL则获取code成功
  					if (resp.code != null) {
  						// 将code传给LUA
  						WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_OK, resp.code);
  					} else {
  						WeChatLogin.getInstance().NotifyLua(-5, "");
  					}
  					
  				}
  			} else if (baseResp instanceof SendMessageToWX.Resp) {
  				msg = "发送到微信成功";
  			}
  			break;
  		default:
  			msg = "登录未知";
  			// Unmatched error codes go to Lua as -5 with an empty string, the same report as a
  			// login whose state matches but whose code is null.
  			WeChatLogin.getInstance().NotifyLua(-5, "");
  			break;
  		}
        Toast.makeText(WXEntryActivity.this, msg, Toast.LENGTH_LONG).show();
        finish();
    }

    private void onGetMessageRequest() {}

    private void logShowMessage(ShowMessageFromWX.Req showReq) {
      WXMediaMessage mediaMessage = showReq.message;
        
      WXAppExtendObject extendObject = (WXAppExtendObject)mediaMessage.mediaObject;
      StringBuffer buffer = new StringBuffer();
      buffer.append("description: ");
      buffer.append(mediaMessage.description);
      buffer.append("\n");
      buffer.append("extInfo: ");
      buffer.append(extendObject.extInfo);
      buffer.append("\n");
      buffer.append("filePath: ");
      buffer.append(extendObject.filePath);
      Log.i("wechat", buffer.toString());
    }
}
