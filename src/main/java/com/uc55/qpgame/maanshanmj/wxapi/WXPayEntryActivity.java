/*
 * Receives WeChat payment results. onCreate builds an API object from an app id that ConfigManager
 * supplies for the main activity, then passes it the launching intent. Intents that arrive later
 * go through the same object. onResp forwards each response's raw error code to
 * WeChatPay.notifyLua and then closes the activity.
 */
package com.uc55.qpgame.maanshanmj.wxapi;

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
		// The lookup is keyed by ConstantValue.activity, which BdMainActivity sets in its
		// onCreate; a null id leaves wxApi null.
		String appId = ConfigManager.getConfig(ConstantValue.activity).config;
		if (appId != null)
		{
			wxApi = WXAPIFactory.createWXAPI(this, appId);
			wxApi.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The guard is needed because wxApi stays null when no app id was configured.
		if (wxApi != null)
		{
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:"+String.valueOf(resp.errCode));
		
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();
	}
}
