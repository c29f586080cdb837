/*
 * Receives WeChat payment results. onCreate reads the app id from ConfigManager, creates an IWXAPI
 * for it, and lets it parse the launching intent with this activity as the handler. onResp
 * forwards the raw errCode to WeChatPay.notifyLua and then finishes.
 */
package com.uc55.qpgame.maanshanmj.mm.wxapi;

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
		// With a null app id no API is created, so no response reaches onResp and nothing calls
		// finish.
		if (appId != null){
			this.wxApi = WXAPIFactory.createWXAPI(this, appId);
			this.wxApi.handleIntent(this.getIntent(), this);
		}
		
	}
	
	@Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest callback intent.
        this.setIntent(intent);
        if (this.wxApi != null){
            this.wxApi.handleIntent(intent, this);
        }
    }

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		
		Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
		
		// The error code is passed on unchanged, unlike the login activity, which maps codes
		// itself.
		WeChatPay.getInstance().notifyLua(resp.errCode);
		
		this.finish();
	}
}
