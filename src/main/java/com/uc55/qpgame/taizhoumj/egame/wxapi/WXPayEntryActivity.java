/*
 * Takes WeChat payment results. onCreate looks up an app id through ConfigManager and, when it is
 * non-null, creates an IWXAPI that handles the launching intent with this activity as callback
 * target; onNewIntent reuses that api. Requests are ignored, and every response's errCode is
 * logged, passed as is to WeChatPay.notifyLua, and followed by finish().
 */
package com.uc55.qpgame.taizhoumj.egame.wxapi;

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
		
		// If appid is null, api is never created, so no intent is handled and the later null check
		// in onNewIntent skips it too.
		if (appid != null){
			
        	api = WXAPIFactory.createWXAPI(this, appid);
            api.handleIntent(getIntent(), this);
    	}
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then return this intent.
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
		
		// The errCode is forwarded without translation.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		
		finish();
	}
	
}
