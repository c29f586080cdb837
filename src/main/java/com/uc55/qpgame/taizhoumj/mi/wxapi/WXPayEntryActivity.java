/*
 * Handles WeChat payment results. onCreate fetches an app id via ConfigManager and, only if it is
 * non-null, makes an IWXAPI that processes the starting intent with this activity as handler;
 * onNewIntent routes later intents through the same api. onReq does nothing, and onResp logs
 * errCode, forwards it unchanged to WeChatPay.notifyLua, and finishes.
 */
package com.uc55.qpgame.taizhoumj.mi.wxapi;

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
		
		// A null appid leaves api null, so neither this intent nor later ones reach the SDK and no
		// callback fires.
		if (appid != null){
			
        	api = WXAPIFactory.createWXAPI(this, appid);
            api.handleIntent(getIntent(), this);
    	}
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the latest intent.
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
		
		// The SDK's errCode is sent as is.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		
		finish();
	}
	
}
