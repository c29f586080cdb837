/*
 * Receives WeChat payment results: onCreate builds an IWXAPI from the app id read through
 * ConfigManager and lets it dispatch the launching intent to this handler, and onResp forwards the
 * raw error code to WeChatPay.notifyLua and finishes.
 */
package com.uc55.qpgame.suzhoumj.mm.wxapi;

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
        String id = ConfigManager.getConfig(ConstantValue.activity).config;
        // With no configured id, api stays null and intents are ignored, which is why onNewIntent
        // checks it before use.
        if (id != null) {
        	api = WXAPIFactory.createWXAPI(this,id);
        	api.handleIntent(getIntent(),this);
        }
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		if (api != null)
			api.handleIntent(intent,this);
	}

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
    	Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + resp.errCode);
    	// The error code passes through unmapped, so Lua receives the SDK's own values such as
    	// ERR_OK.
    	WeChatPay.getInstance().notifyLua(resp.errCode);
    	finish();
    }
}
