/* Stand-in for Alibaba's push SDK (com.alibaba.sdk.android): the result of CloudPushService.register. */
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess();

    void onFailed(String errorCode, String message);
}
