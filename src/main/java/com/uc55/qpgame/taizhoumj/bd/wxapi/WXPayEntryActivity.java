/*
 * Receives WeChat payment results. onCreate reads an app id from ConfigManager, and only when it
 * is present builds an IWXAPI and passes it the launching intent with this activity as the
 * handler; onNewIntent does the same for later intents. Requests are ignored, while each
 * response's errCode is logged, forwarded unchanged to WeChatPay.notifyLua, and the activity then
 * finishes.
 */
package com.uc55.qpgame.taizhoumj.bd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc55.qpgame.entity.config.ConfigManager;
import com.uc55.qpgame.entity.payment.WeChatPay;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI api;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        String appid = ConfigManager.getConfig(ConstantValue.activity).config;
		
		// With a null appid, api stays null, so onNewIntent also skips the SDK and neither
		// callback runs.
		if (appid != null){
			
        	api = WXAPIFactory.createWXAPI(this, appid);
            api.handleIntent(getIntent(), this);
    	}
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent.
        setIntent(intent);
        
        if (api!=null)
        	api.handleIntent(intent, this);
    }

	@Override
	public void onReq(BaseReq req) {
		
		
	}
	
	@Override
	public void onResp(BaseResp resp) {
		
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		
		// The raw errCode is passed through without the mapping the login entry applies.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		
		finish();
	}
	
}
