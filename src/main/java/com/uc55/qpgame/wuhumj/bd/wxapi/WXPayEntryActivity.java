/*
 * Receives WeChat payment results. An IWXAPI built from the ConfigManager app id parses each
 * intent with this activity as handler. onResp hands the error code to WeChatPay.notifyLua and
 * finishes.
 */
package com.uc55.qpgame.wuhumj.bd.wxapi;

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
	private static final String TAG = "WXPayEntryActivity";
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String IWXPay_APPID = ConfigManager.getConfig(ConstantValue.activity).config;
		// A null id leaves wxApi null, so neither this intent nor later ones are handled.
		if (IWXPay_APPID != null) {
			wxApi = WXAPIFactory.createWXAPI(this, IWXPay_APPID);			
			wxApi.handleIntent(getIntent(), this);
		}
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

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "WXPayEntryActivity onResp errcode:" + resp.errCode);
		// The error code is passed on unchanged whatever its value, and the activity then
		// finishes.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();
	}
}
