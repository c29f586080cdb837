/*
 * Receives the WeChat payment result, logs its error code and forwards the raw code to the Lua
 * side through the WeChatPay singleton, then closes. The WeChat API object is built once in
 * onCreate from a configured app key and is reused for any later intent.
 */
package com.uc55.qpgame.xinghuamj.wo.wxapi;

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
 *
 * 微信支付回调接口
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The app key comes from the ConfigManager entry selected by ConstantValue.activity. If it
		// is null, no API object is created and the launch intent is never handled.
		String appKey = ConfigManager.getConfig(ConstantValue.activity).config;
		if(appKey!=null)
		{
			api = WXAPIFactory.createWXAPI(this, appKey);
		}
		else
		{
			return;
		}
        api.handleIntent(getIntent(),this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // This null check covers the case where onCreate found no app key.
        if(api!=null)
        {
            api.handleIntent(intent, this);
        }
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		// The error code is passed on unchanged, so WeChatPay decides what success, cancel or
		// failure mean.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		finish();
	}
}
