/*
 * Drives the Baidu game SDK login for the Lua layer and reports the result as JSON. login stores
 * the Lua callback id and starts the SDK flow. BaiduLoginListener then fills bLoginRet, baiduUid
 * and baiduSession on this shared instance and calls NotifyLua. NotifyLua sends the JSON to that
 * callback and then releases it. Account switches from the floating window go through
 * BaiduSwitchAccountListener instead.
 */
package com.uc55.qpgame.entity.login;

import com.baidu.gamesdk.BDGameSDK;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BaiduLogin implements BaseLogin{
    private static BaiduLogin _instance = null;

    private boolean isLogin = false;
    private int mLuaCB = -1;
    String baiduSession = "";
    String baiduUid = "";
    boolean bLoginRet = false;


    /**
     * Creates the single shared instance on first call.
     */
    public static BaiduLogin getInstance(){
        if (null == _instance){
            _instance = new BaiduLogin();
        }
        return _instance;
    }

    public void setSuspendWindowChangeAccountListener(){
        BDGameSDK.setSuspendWindowChangeAccountListener(new BaiduSwitchAccountListener(this));
    }

    @Override
    public int login(int luaCallbackId) {

        mLuaCB = luaCallbackId;
        BDGameSDK.login(new BaiduLoginListener(this));
        return 0;
    }

    @Override
    public int logout(int luaCallbackId) {
        // The callback id is ignored, so logout never calls back into Lua.
        BDGameSDK.logout();
        return 0;
    }

    final void NotifyLua() {
        JSONObject jsonObj = new JSONObject();
        try {
            // These fields are not reset on failure. A failed result carries whatever uid and
            // token were set before, or empty strings.
            jsonObj.put("loginret", bLoginRet);
            jsonObj.put("siteuid", baiduUid);
            jsonObj.put("access_token", baiduSession);
            jsonObj.put("loginType", LOGIN_TYPE_BAIDU);
        } catch (JSONException error) {
            error.printStackTrace();
        }
        System.out.println(jsonObj.toString());
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCB, jsonObj.toString());
        System.out.println("release lua bridge");
        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCB);
        System.out.println("release lua bridge is finish");
    }
}
