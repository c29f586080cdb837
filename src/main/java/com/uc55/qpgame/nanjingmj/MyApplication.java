/*
 * Plain Application class that, after the base startup, sets the Alibaba SDK to the online
 * environment and starts it asynchronously. It passes a MyInitCallback this application and its
 * context. registerCloudPush fetches the cloud push service and registers it with a
 * MyPushRegisterCallback, and only logs when the service is null. ImplMyApplication extends this
 * class.
 */
package com.uc55.qpgame.nanjingmj;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.push.CloudPushService;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // 正常初始化
        super.onCreate();

        initAlibabaSdk(getApplicationContext());
    }

    /**
     * 初始化云推送通道
     */
    private void initAlibabaSdk(final Context applicationContext) {        
        // The environment must be set before asyncInit so the asynchronous start uses online
        // settings.
        AlibabaSDK.setEnvironment(Environment.ONLINE);

        // 初始化回调
        AlibabaSDK.asyncInit(applicationContext, new MyInitCallback(this, applicationContext));
    }

    /**
     * 注册push推送服务
     */
    final void registerCloudPush(final Context applicationContext) {
        final CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        // When the service lookup returns null, registration is skipped and only a log line is
        // written.
        if (pushService != null) {
            pushService.register(applicationContext, new MyPushRegisterCallback(this, pushService));
        } else {
            Log.i("MyApplication", "CloudPushService is null");
        }
    }
}
