/*
 * Receives WeChat SDK callbacks for login authorization and message sharing. onCreate and
 * onNewIntent pass each delivered intent, with this activity as the event handler, to the
 * WeChatLogin singleton. onResp picks a toast text from the response error code and type, sends
 * login outcomes to Lua through NotifyLua as a code plus a string, then closes the activity. onReq
 * only logs messages that WeChat asks the app to show.
 */
package com.uc55.qpgame.maanshanmj.nearme.gamecenter.wxapi;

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
        // Replaces the stored intent so that later getIntent calls see this delivery, not the one
        // that first started the activity.
        setIntent(intent);
        WeChatLogin.getInstance().setHandleIntent(intent, this);
    }



	@Override
	public void onReq(BaseReq req) {
        // 3: 从微信获取消息, 4: 显示微信传来的消息
        switch (req.getType()) {
        // Request types other than 3 and 4 fall through the switch with no action.
        case 4:
          logShowMessage((ShowMessageFromWX.Req) req);
          break;
        case 3:
          onGetMessageRequest();
        }
      }

      @Override
      public void onResp(BaseResp baseResp) {
    	  // Stays "0" only when a cancel arrives for a response that is neither SendAuth nor
    	  // SendMessageToWX, because every other path overwrites it.
    	  String msg = "0";
    	  Log.d("WXAPI", "errCode:" + baseResp.errCode);
  		switch (baseResp.errCode) {
  		case BaseResp.ErrCode.ERR_AUTH_DENIED:
  			msg = "登录禁止";
  			WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_AUTH_DENIED, "");
  			break;
  		case BaseResp.ErrCode.ERR_USER_CANCEL: 
  			// Only a cancelled login is reported to Lua; a cancelled share changes just the toast
  			// text.
  			if (baseResp instanceof SendAuth.Resp) {
  				msg = "登录取消";
  				WeChatLogin.getInstance().NotifyLua(BaseResp.ErrCode.ERR_USER_CANCEL, "");
  			} else if (baseResp instanceof SendMessageToWX.Resp) {
  				msg = "发送到微信取消";
  			}
  			break;
  		case BaseResp.ErrCode.ERR_OK: 
  			// Set for every success and overwritten only for share responses, so a login whose
  			// state differs from LOGIN_STATE still shows this text but sends nothing to Lua.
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
  			// Any error code not matched above reaches Lua as -5 with an empty string, the same
  			// report as a matching login that has no code.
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
