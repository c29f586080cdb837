/*
 * Maps the Baidu SDK's pay response code to a BasePay status and forwards it to
 * BaiduPay.notifyLua, which reports it to Lua.
 */
package com.uc55.qpgame.entity.payment;

import android.util.Log;

import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;

class BaiduPayResultCallback implements IResponse
{
    final BaiduPay pay;

    BaiduPayResultCallback(BaiduPay pay)
    {
        this.pay = pay;
    }

    @Override
    public void onResponse(int resultCode, String resultDesc, Object extraData) {
        // extraData is cast to PayOrderInfo, so any other object type throws ClassCastException.
        PayOrderInfo orderInfo = (PayOrderInfo) extraData;
        handleResult(resultCode, resultDesc, orderInfo);
    }

    public void handleResult(int resultCode, String resultDesc, PayOrderInfo orderInfo) {
        // Starts as failure (-1). Only 0 maps to success (0) and only -30 maps to cancel (-2), so
        // -31, -32 and any other code are reported as -1.
        int payStatus = -1;
        switch (resultCode) {
            case -31:
                // 支付失败, 原因：
                Log.e("Baodu-Pay", "支付失败：" + resultDesc);
                break;
            case -30:
                Log.d("Baodu-Pay", "取消支付");
                payStatus = -2;
                break;
            case -32:
                Log.d("Baodu-Pay", "订单已经提交，支付结果未知");
                break;
            case 0:
                // 支付成功
                Log.d("Baodu-Pay", "支付成功:" + resultDesc);
                payStatus = 0;
                break;
        }
        pay.notifyLua(payStatus);
    }
}
