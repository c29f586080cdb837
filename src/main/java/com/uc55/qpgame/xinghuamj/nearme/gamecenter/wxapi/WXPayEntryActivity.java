/*
 * Handles WeChat SDK payment callbacks by logging the error code, passing it unchanged to
 * WeChatPay.notifyLua, and finishing. The IWXAPI is created in onCreate from a configured app id
 * and dispatches each intent the activity receives to this handler.
 */
package com.uc55.qpgame.xinghuamj.nearme.gamecenter.wxapi;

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
	 * Set only when the config supplies an app id; onNewIntent skips dispatch while it is null.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String appid = ConfigManager.getConfig(ConstantValue.activity).config;
        if (appid != null) {
            api = WXAPIFactory.createWXAPI(this, appid);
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

	
	/**
	 * Requests arriving from the SDK are ignored.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		
		// 微信SDK支付回调
		WeChatPay.getInstance().notifyLua(resp.errCode);
		
		
		// Closes after the payment callback, whatever the result.
		finish();
	}
	
}
