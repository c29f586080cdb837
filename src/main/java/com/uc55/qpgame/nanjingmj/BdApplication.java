/*
 * Application class based on the Baidu game SDK's BDGameApplication. After the base startup it
 * sets the Alibaba SDK to the online environment and starts it asynchronously, passing a
 * BdInitCallback this application and its context. registerCloudPush looks up the push service and
 * registers it with a BdPushRegisterCallback, or logs when the service is absent.
 */
package com.uc55.qpgame.nanjingmj;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.push.CloudPushService;
import com.baidu.gamesdk.BDGameApplication;

public class BdApplication extends BDGameApplication {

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
        // The environment is set before asyncInit, so initialization runs against the online
        // environment.
        AlibabaSDK.setEnvironment(Environment.ONLINE);

        // 初始化回调
        AlibabaSDK.asyncInit(applicationContext, new BdInitCallback(this, applicationContext));
    }

    /**
     * 注册push推送服务
     */
    final void registerCloudPush(final Context applicationContext) {
        final CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        // A null service is only logged; this method makes no retry.
        if (pushService != null) {
            pushService.register(applicationContext, new BdPushRegisterCallback(this, pushService));
        } else {
            Log.i("MyApplication", "CloudPushService is null");
        }
    }
}
