/*
 * Receives WeChat payment results and forwards the SDK error code to the game through the
 * WeChatPay singleton, then closes. onCreate builds an IWXAPI from an app ID read from
 * ConfigManager and dispatches the launch intent; onNewIntent dispatches later intents through the
 * same api field.
 */
package com.uc55.qpgame.nanjingmj.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	/**
	 * Stays null when the configured app ID is null, in which case neither lifecycle method
	 * dispatches any intent.
	 */
	private IWXAPI api;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appId = ConfigManager.getConfig(ConstantValue.activity).config;
		if (appId != null) {
			api = WXAPIFactory.createWXAPI(this, appId);
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (api != null) {
			api.handleIntent(intent, this);

		}
	}
	@Override
	public void onReq(BaseReq req) {}

	@Override
	public void onResp(BaseResp resp) {

		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:"+ String.valueOf(resp.errCode));
		// The error code is passed unchanged, so the meaning of each value is decided by
		// notifyLua's side.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();


	}
}
