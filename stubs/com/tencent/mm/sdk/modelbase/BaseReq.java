/* Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat, a sign-in, share and billing service, is not rebuilt here. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/** A request to WeChat, or WeChat's to the app; toBundle and fromBundle carry it in an intent. */
public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt("wx_command", getType());
        bundle.putString("wx_transaction", transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString("wx_transaction");
    }
}
