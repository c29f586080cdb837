/*
 * Stand-in for the Baidu account SDK's account screens (com.baidu.bdgame.sdk.obf): each screen is a
 * log line; binding a phone marks the logged-in user's phone bound.
 */
package com.baidu.bdgame.sdk.obf;

import android.content.Context;
import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;

import java.util.HashSet;
import java.util.Set;

public class AccountHelper {
    private static final AccountHelper instance = new AccountHelper();
    private final Set<String> boundPhones = new HashSet<String>();

    public static AccountHelper getInstance() {
        return instance;
    }

    public void openModifyPassword(Context context) {
        Log.i("AccountHelper", "modify password of " + BDGameSDK.getLoginUid());
    }

    public boolean isPhoneBound(Context context) {
        return boundPhones.contains(BDGameSDK.getLoginUid());
    }

    public void openBindPhone(Context context) {
        Log.i("AccountHelper", "bind phone of " + BDGameSDK.getLoginUid());
        boundPhones.add(BDGameSDK.getLoginUid());
    }

    public void openChangePhone(Context context) {
        Log.i("AccountHelper", "change phone of " + BDGameSDK.getLoginUid());
    }

    public void openRechargeHistory(Context context) {
        Log.i("AccountHelper", "recharge history of " + BDGameSDK.getLoginUid());
    }
}
