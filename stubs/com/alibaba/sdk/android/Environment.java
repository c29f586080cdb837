/* Stand-in for Alibaba's push SDK (com.alibaba.sdk.android): the server environment to use. */
package com.alibaba.sdk.android;

public enum Environment {
    ONLINE
}
