/*
 * Turns the billing SDK's result code into a payStatus for MMpayPay.notifyLua. Code 1 is success
 * (0), code 2 is failure (-1), and every other code counts as cancel (-2).
 */
package com.uc55.qpgame.entity.payment;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

class MMpayResultCallback implements GameInterface.IPayCallback
{
    final MMpayPay pay;

    MMpayResultCallback(MMpayPay pay)
    {
        this.pay = pay;
    }

    @Override
    public void onResult(int resultCode, String billingIndex, Object obj) {
        Log.d("MMPAY-RESULT","resultCode:"+resultCode+"  billingIndex:"+billingIndex);
        int payStatus = -1;
        String result = "";
        switch (resultCode){
            case 1:
                result = "购买道具：[" + billingIndex + "] 成功！";
                payStatus = 0;
                break;
            case 2:
                result = "购买道具：[" + billingIndex + "] 失败！";
                payStatus = -1;
                break;
            default:
                result = "购买道具：[" + billingIndex + "] 取消！";
                payStatus = -2;
                break;
        }

        // Every branch reaches this call, so each result triggers exactly one Lua notification.
        pay.notifyLua(payStatus);
    }

}
