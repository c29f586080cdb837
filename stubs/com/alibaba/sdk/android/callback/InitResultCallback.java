/* Stand-in for Alibaba's push SDK (com.alibaba.sdk.android): the result of AlibabaSDK.asyncInit. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String message);
}
