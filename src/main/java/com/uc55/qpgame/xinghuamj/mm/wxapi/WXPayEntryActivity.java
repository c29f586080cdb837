/*
 * Receives WeChat SDK payment results, forwards each error code unchanged to WeChatPay.notifyLua,
 * and then closes. An IWXAPI built in onCreate from a configured app id dispatches both the
 * launching intent and any later intent to this handler.
 */
package com.uc55.qpgame.xinghuamj.mm.wxapi;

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
	 * Stays null when no app id is configured, in which case no intent is dispatched.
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

	
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		
		
		// Every result, success or failure, reaches notifyLua with its raw errCode.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		
		
		finish();
	}
	
}
