/*
 * Receives WeChat payment results. onCreate reads the app id through ConfigManager, creates an
 * IWXAPI, and lets it handle the launching intent with this activity as handler. onNewIntent
 * repeats that for later intents, and onResp hands the errCode to WeChatPay.notifyLua before
 * finishing.
 */
package com.uc55.qpgame.wuhumj.wo.wxapi;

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
 * 微信支付 回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Left null when no app id is configured, and then no intent is processed.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = ConfigManager.getConfig(ConstantValue.activity).config;
        if (appId != null) {
            api = WXAPIFactory.createWXAPI(this, appId);
            api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Skips handling when onCreate found no app id.
        if (api != null) {
            api.handleIntent(intent, this);
        }
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
        // The errCode is forwarded untouched; no toast is shown here.
        WeChatPay.getInstance().notifyLua(resp.errCode);
        finish();
    }
}
