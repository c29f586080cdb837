/*
 * Receives the WeChat payment result. onCreate builds an IWXAPI from the app id held in
 * ConfigManager and lets it handle the launch intent. onResp passes the raw error code to
 * WeChatPay for Lua, then closes the activity.
 */
package com.uc55.qpgame.maanshanmj.nearme.gamecenter.wxapi;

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

/** 微信支付回调*/
public class WXPayEntryActivity extends Activity implements
		com.tencent.mm.sdk.openapi.IWXAPIEventHandler {

	/**
	 * Stays null when the configured app id is null; then neither onCreate nor onNewIntent hands
	 * any intent to the SDK.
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
