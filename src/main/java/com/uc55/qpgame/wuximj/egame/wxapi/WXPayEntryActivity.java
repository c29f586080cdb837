/*
 * Handles WeChat payment results by forwarding the SDK error code unchanged to Lua through the
 * shared WeChatPay instance, then closing. The app id is looked up in configuration. When it is
 * absent, no SDK client is created and intents go unhandled.
 */
package com.uc55.qpgame.wuximj.egame.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    /**
     * Left null if no app id is configured; onNewIntent checks it before handing on an intent.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        String wechatAppId = (ConfigManager.getConfig(ConstantValue.activity)).config;
        if (wechatAppId != null)
        {
            this.api = WXAPIFactory.createWXAPI(this, wechatAppId);
            // Registering this activity as handler lets the SDK deliver the launch intent's
            // payment result to onResp.
            this.api.handleIntent(getIntent(), this);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        setIntent(intent);
        if (this.api != null)
            this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req)
    {
    }
    
    @Override
    public void onResp(BaseResp resp)
    {
        Log.d("WXPayEntryActivity", "WXPayEntryActivity onResp errcode:" + String.valueOf(resp.errCode));
        // errCode reaches Lua as the SDK reported it, for example ERR_OK or ERR_USER_CANCEL, with
        // no mapping here.
        WeChatPay.getInstance().notifyLua(resp.errCode);
        finish();
    }
}
