/*
 * Receives the WeChat payment callback. It creates an IWXAPI from the app id stored in
 * ConfigManager, lets it handle the launch intent and any later intent, and in onResp passes the
 * raw error code to WeChatPay.notifyLua before finishing.
 */
package com.uc55.qpgame.maanshanmj.wo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc55.qpgame.entity.config.ConfigManager;
import com.uc55.qpgame.entity.payment.WeChatPay;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

public class WXPayEntryActivity extends Activity implements
		com.tencent.mm.sdk.openapi.IWXAPIEventHandler {

	/**
	 * Null when the configured app id is null; onNewIntent then skips handling, just as onCreate
	 * does.
	 */
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    String appId = ConfigManager.getConfig(ConstantValue.activity).config;
	    if(appId != null){
	    	wxApi = WXAPIFactory.createWXAPI(this, appId);
	    	wxApi.handleIntent(this.getIntent(), this);
	    }
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    setIntent(intent);
	    if(wxApi!=null){
	    	wxApi.handleIntent(intent, this);
	    }
	}


	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + baseResp.errCode);
		WeChatPay.getInstance().notifyLua(baseResp.errCode);
	    this.finish();
	}

}
