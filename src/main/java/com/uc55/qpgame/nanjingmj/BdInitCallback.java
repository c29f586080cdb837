/*
 * Handles the result of push SDK initialization for BdApplication. On success, the application
 * registers for cloud push with the stored context, and then the MiPushRegister and HuaWeiRegister
 * channels are registered. On failure it only logs, so none of those registrations happen.
 */
package com.uc55.qpgame.nanjingmj;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;

class BdInitCallback implements InitResultCallback
{

    final BdApplication application;
    final Context context;

    BdInitCallback(BdApplication application, Context context)
    {
        this.application = application;
        this.context = context;
    }

    @Override
    public void onSuccess()
    {
        // 初始化成功
        Log.d("MyApplication", "init onesdk success");
        application.registerCloudPush(context);
        //小米推送注册
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        //华为推送注册
        HuaWeiRegister.register(context);
    }

    /**
     * The numeric code i is not logged; only the text s is.
     */
    @Override
    public void onFailure(int i, String s)
    {
        // 初始化失败
        Log.e("MyApplication", "init onesdk failed : " + s);
    }
}
