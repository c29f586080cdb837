/*
 * Receives the Baidu SDK login response and writes the outcome into the shared BaiduLogin before
 * telling Lua. On result code 0 it copies the SDK's uid and access token, notifies Lua, then shows
 * the floating view. Every other code only marks the login failed and notifies.
 */
package com.uc55.qpgame.entity.login;

import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

class BaiduLoginListener implements IResponse {
    final BaiduLogin login;
    BaiduLoginListener(BaiduLogin login){
        this.login = login;
    }
    @Override
    public void onResponse(int resultCode, String resultDesc, Object extraData) {
        // The cast to Void succeeds only for null, as Void has no instances. The value is never
        // used afterwards.
        Void data = (Void)extraData;
        handleLoginResult(resultCode, resultDesc, data);
    }

    public void handleLoginResult(int resultCode, String resultDesc, Void extraData) {
        Log.d("baidu-login", "this resultCode is " + resultCode );
        switch (resultCode) {
            case 0:
                login.bLoginRet  = true;
                login.baiduUid = BDGameSDK.getLoginUid();
                login.baiduSession = BDGameSDK.getLoginAccessToken();
                login.NotifyLua();
                // show the floatView
                BDGameSDK.showFloatView(ConstantValue.activity);
                break;
            // -20 is handled the same way as the default branch.
            case -20:
                login.bLoginRet = false;
                login.NotifyLua();
                break;
            default:
                login.bLoginRet = false;
                login.NotifyLua();
                break;
        }
    }

}
