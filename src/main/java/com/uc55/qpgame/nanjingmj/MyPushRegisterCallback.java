/*
 * Logs the outcome of cloud push channel registration for MyApplication. Success logs the device
 * id read from the push service at that moment, and failure logs the error code and message.
 */
package com.uc55.qpgame.nanjingmj;

import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

class MyPushRegisterCallback implements CommonCallback
{

    final MyApplication application;
    final CloudPushService pushService;

    MyPushRegisterCallback(MyApplication application, CloudPushService pushService)
    {
        this.application = application;
        this.pushService = pushService;
    }

    @Override
    public void onSuccess()
    {
        Log.d("MyApplication", "init cloudchannel success:" + pushService.getDeviceId());
    }

    @Override
    public void onFailed(String errArr, String message)
    {
        Log.d("MyApplication", "init cloudchannel failerr:" + errArr + " - message:" + message);
    }
}
