/*
 * Handles account switches made from the Baidu floating window. On result code 0 it stores the new
 * uid and token on the shared BaiduLogin. It then sends them, tagged with the Baidu login type,
 * through ConstantValue.notifyLuaOnGLThread rather than the stored login callback. Codes -21 and
 * -20 only log, and any other code does nothing.
 */
package com.uc55.qpgame.entity.login;

import android.util.Log;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import java.util.HashMap;

class BaiduSwitchAccountListener implements IResponse {
    final BaiduLogin login;
    BaiduSwitchAccountListener(BaiduLogin login) {
        this.login = login;
    }
    @Override
    public void onResponse(int resultCode, String resultDesc, Object extraData) {
        Void data = (Void)extraData;
        handleSwitchResult(resultCode, resultDesc, data);
    }

    public void handleSwitchResult(int resultCode, String resultDesc, Void extraData) {
        switch (resultCode) {
            case 0:
                Log.i("BAIDU-LOGIN", "切换帐号 登录成功");
                login.bLoginRet  = true;
                login.baiduUid = BDGameSDK.getLoginUid();
                login.baiduSession = BDGameSDK.getLoginAccessToken();
                HashMap<String, String> logindata = new HashMap<String, String>();
                logindata.put("siteuid", login.baiduUid);
                logindata.put("access_token", login.baiduSession);
                // This path neither reads nor releases mLuaCB, so it does not depend on the login
                // callback still being held.
                ConstantValue.notifyLuaOnGLThread(logindata, BaseLogin.LOGIN_TYPE_BAIDU);
                break;
            case -21:
                Log.i("BAIDU-LOGIN", "切换帐号 登录失败");
                break;
            case -20:
                Log.i("BAIDU-LOGIN", "切换帐号 登录取消");
                break;
            default:
                break;
        }
    }
}
