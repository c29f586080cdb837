/*
 * Receives WeChat payment results and forwards them to the game. An IWXAPI created with the app id
 * read from ConfigManager handles each incoming intent and calls back onResp. onResp hands the
 * error code unchanged to WeChatPay.notifyLua and then finishes the activity.
 */
package com.uc55.qpgame.maanshanmj.qihoo.wxapi;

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

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/**
	 * Left null if ConfigManager yields a null app id, in which case no intent is handed to the
	 * SDK, from onCreate or from onNewIntent.
	 */
	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String appId = ConfigManager.getConfig(ConstantValue.activity).config;
		if (appId != null) {
			wxApi = WXAPIFactory.createWXAPI(this, appId);
			wxApi.handleIntent(this.getIntent(), this);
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

	/**
	 * Requests from WeChat are ignored; only the payment response is acted on.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp baseResp) {
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:"
				+ String.valueOf(baseResp.errCode));
		WeChatPay.getInstance().notifyLua(baseResp.errCode);
		this.finish();
	}

}
