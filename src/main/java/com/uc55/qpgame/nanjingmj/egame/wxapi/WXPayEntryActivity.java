/*
 * Receives WeChat payment results and forwards the raw result code to WeChatPay for Lua. onCreate
 * creates the SDK handler with an app id from ConfigManager. Later intents reuse that handler when
 * it exists, and onResp finishes the activity after notifying.
 */
package com.uc55.qpgame.nanjingmj.egame.wxapi;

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
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appId = ConfigManager.getConfig(ConstantValue.activity).config;
		// A null app id leaves wxApi unset, so no callback arrives and the activity is not
		// finished here.
		if (appId == null) {
			return;
		}
		wxApi = WXAPIFactory.createWXAPI(this, appId);
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if (wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	// 支付结果回调
	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		// The result code passes through unchanged; interpreting it is left to WeChatPay and Lua.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();
	}
}
