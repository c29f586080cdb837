/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat, a sign-in, share and billing service, is not rebuilt here. */
package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment the game's server has ordered and signed. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    @Override
    public int getType() {
        return ConstantsAPI.COMMAND_PAY_BY_WX;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("wx_pay_appId", appId);
        bundle.putString("wx_pay_partnerId", partnerId);
        bundle.putString("wx_pay_prepayId", prepayId);
        bundle.putString("wx_pay_nonceStr", nonceStr);
        bundle.putString("wx_pay_timeStamp", timeStamp);
        bundle.putString("wx_pay_packageValue", packageValue);
        bundle.putString("wx_pay_sign", sign);
    }
}
