/*
 * Logs each push broadcast it receives, and through reportDeviceId sends the push service's device
 * id to Lua as a one-entry map under the key "deviceId" with code 4.
 */
package com.uc55.qpgame.nanjingmj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import java.util.HashMap;

/**
 * The app's push message receiver; it also reports the push device id to Lua's global callback.
 */
public class AlipushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("AlipushReceiver", "push message: " + intent);
    }

    public static void reportDeviceId() {
        CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        HashMap<String, String> data = new HashMap<String, String>();
        // When AlibabaSDK has no CloudPushService, Lua still gets the "deviceId" key, with an
        // empty string as its value.
        data.put("deviceId", pushService == null ? "" : pushService.getDeviceId());
        ConstantValue.notifyLua(data, 4);
    }
}
