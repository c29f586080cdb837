/* Stand-in for Alibaba's Huawei push channel (com.alibaba.sdk.android): there is no Huawei push here. */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class HuaWeiRegister {
    public static void register(Context context) {
        Log.i("HuaWeiRegister", "no Huawei push on this device");
    }
}
