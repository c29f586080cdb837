/*
 * Logs the SDK's payment result and maps its code to a payStatus for WostorePay.notifyLua. Code 1
 * is success (0), code 2 is failure (-1), code 3 is cancel (-2), and any other code is failure
 * (-1).
 */
package com.uc55.qpgame.entity.payment;

import android.util.Log;

import com.unicom.dcLoader.Utils;

class WostorePayResultListener implements Utils.UnipayPayResultListener
{
    final WostorePay pay;

    WostorePayResultListener(WostorePay pay)
    {
        this.pay = pay;
    }

    @Override
    public void PayResult(String orderId, int resultCode, int flag2, String error){
        Log.d("UnicomPay", String.format(
                "\n联通支付结果 (%s), (%d), (%d), (%s)", orderId,
                resultCode, flag2, error));
        // The initial 0 is overwritten in every branch, including default, so the status passed on
        // always comes from the switch.
        int payStatus = 0;
        switch (resultCode){
            case 1:
                Log.d("UnicomPay", "购买成功");
                payStatus = 0;
                break;
            case 2:
                // flag2 and error are logged only on failure to explain it; they do not change the
                // status.
                Log.d("UnicomPay", "购买失败, flag2:" + flag2 + "   error:" + error);
                payStatus = -1;
                break;
            case 3:
                Log.d("UnicomPay", "购买取消");
                payStatus = -2;
                break;
            default:
                payStatus = -1;
                break;
        }

        pay.notifyLua(payStatus);
    }

};
