/*
 * Receives WeChat payment results. onCreate builds an IWXAPI from the configured app ID and has it
 * parse the launching intent, which calls back onReq or onResp on this activity. onResp forwards
 * the raw errCode unchanged to WeChatPay.notifyLua and closes the activity.
 */
package com.uc55.qpgame.taizhoumj.qihoo.wxapi;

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

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If the config value is null, no API is created, so this intent and any later one are
		// ignored.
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
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();
	}
}
