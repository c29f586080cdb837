/*
 * Receives WeChat payment results and forwards each error code unchanged to the game's Lua side
 * through the WeChatPay singleton, then closes the activity. The API object is built from the app
 * id in ConfigManager's config for ConstantValue.activity. If that id is null, no intent is ever
 * handled.
 */
package com.uc55.qpgame.wuhumj.mi.wxapi;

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
	
	/**
	 * Stays null when no app id is configured; onNewIntent checks for this before use.
	 */
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		android.content.Context activityName=ConstantValue.activity;
		String APP_ID=ConfigManager.getConfig(activityName).config;
		if(APP_ID!=null){
			api = WXAPIFactory.createWXAPI(this, APP_ID);
	    	api.handleIntent(getIntent(), this);
		}
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		setIntent(intent);
        if(api!=null)api.handleIntent(intent, this);
        
    }


	@Override
	public void onReq(BaseReq req) {
	}


	@Override
	public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
          // The raw errCode is passed on without mapping, and finish() runs for every response.
          WeChatPay.getInstance().notifyLua(resp.errCode);
          finish();
	}

}
