/* Stand-in for Alibaba's Xiaomi push channel (com.alibaba.sdk.android): there is no Xiaomi push here. */
package com.alibaba.sdk.android.push.register;

import android.content.Context;
import android.util.Log;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegister", "no Xiaomi push on this device");
    }
}
