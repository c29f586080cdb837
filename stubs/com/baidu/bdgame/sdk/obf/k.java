/*
 * Stand-in for the Baidu account SDK (com.baidu.bdgame.sdk.obf), a sign-in service: g is the user the
 * Baidu login stand-in logged in, b whether that session is a guest's, c the upgrade of a guest to a
 * Baidu account (the login stand-in's dialog again).
 */
package com.baidu.bdgame.sdk.obf;

import android.content.Context;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.BDPlatformUser;

public class k {
    private static final k instance = new k();

    public static k a() {
        return instance;
    }

    public BDPlatformUser g(Context context) {
        return BDGameSDK.getLoginUser();
    }

    public boolean b(Context context) {
        BDPlatformUser user = BDGameSDK.getLoginUser();
        return user != null && user.isGuest();
    }

    public void c(Context context, n<Void> callback) {
        BDGameSDK.upgradeGuest(context, callback);
    }
}
