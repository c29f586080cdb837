/*
 * Stand-in for Alibaba's SDK entry (com.alibaba.sdk.android): initialisation answers success on the
 * main looper and the one service it serves is the cloud push stand-in.
 */
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;

public class AlibabaSDK {
    private static Environment environment;
    private static CloudPushService pushService;

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    public static void asyncInit(Context context, final InitResultCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (environment == null) {
                    callback.onFailure(-1, "environment not set");
                    return;
                }
                pushService = new CloudPushService();
                callback.onSuccess();
            }
        });
    }

    public static <T> T getService(Class<T> type) {
        return type == CloudPushService.class ? type.cast(pushService) : null;
    }
}
