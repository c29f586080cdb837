/*
 * Passes the WeChat payment result code straight to Lua via WeChatPay and closes the activity. The
 * API object comes from the configured app key in onCreate and handles both the launch intent and
 * later ones.
 */
package com.uc55.qpgame.zhenjiangmj.bd.wxapi;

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
		// The key is read from the ConfigManager entry named by ConstantValue.activity. A null key
		// means nothing is created or handled.
		String appKey = ConfigManager.getConfig(ConstantValue.activity).config;
		if (appKey != null) {
			api = WXAPIFactory.createWXAPI(this, appKey);
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// api stays null when no app key was configured, so later intents are then ignored.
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
		// The raw code goes to WeChatPay without any mapping, so every outcome, success or not,
		// reaches Lua.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();
	}
}
