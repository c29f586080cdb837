/*
 * Starts WeChat OAuth login for the Lua layer through the WeChat SDK. login records the Lua
 * callback id, registers the app and sends an auth request with the snsapi_userinfo scope and
 * LOGIN_STATE. Replies are fed in through setHandleIntent with an event handler. NotifyLua sends
 * the result, the code and the WeChat login type to Lua, then releases the callback.
 */
package com.uc55.qpgame.entity.login;

import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.uc55.qpgame.entity.config.ConfigManager;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class WeChatLogin implements BaseLogin {
    private static WeChatLogin mInstance = null;
    /**
     * Held statically; NotifyLua reads it to know which Lua function to call.
     */
    private static int mLuaCB = -1;

    /**
     * Fixed once when the class loads, so every auth request in one process run sends the same
     * state string.
     */
    public final static  String LOGIN_STATE = "trqp" + System.currentTimeMillis();

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI mApi = WXAPIFactory.createWXAPI(ConstantValue.activity, ConfigManager.getConfig(ConstantValue.activity).config);

    /**
     * Creates the single instance on first call. mApi is built at that moment from
     * ConstantValue.activity and the ConfigManager config value.
     */
    public static WeChatLogin getInstance() {
        return (mInstance != null ? mInstance : (mInstance = new WeChatLogin()));
    }

    @Override
    public int login(int luaCallbackId) {

        mLuaCB = luaCallbackId;
        if (isWeChatAppInstalled()) {
            // Short-circuit: if register fails, requestAuth is skipped. Either failure leads to
            // unregister.
            if(!register() || !requestAuth())
                unregister();
        } else {
            // Without WeChat installed only a toast is shown. The Lua callback is neither called
            // nor released.
            Toast.makeText(ConstantValue.activity,"您还未安装微信，请安装后使用微信登录", Toast.LENGTH_SHORT).show();
        }

        return 0;
    }

    @Override
    public int logout(int luaCallbackId) {
        // Does nothing and ignores the callback id.
        return 0;
    }

    public boolean register() {
        return ((mApi != null) ? mApi.registerApp(ConfigManager.getConfig(ConstantValue.activity).config) : false);
    }

    public void unregister() {
        mApi.unregisterApp();
    }

    public boolean isWeChatAppInstalled() {
        return (mApi != null && mApi.isWXAppInstalled());
    }

    public boolean setHandleIntent(Intent intent, IWXAPIEventHandler eventHandler){
        return ((mApi != null) ? mApi.handleIntent(intent, eventHandler) :  false);
    }

    public boolean requestAuth() {
        boolean bRet = false;
        try {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = LOGIN_STATE;
            // Any exception while sending is swallowed and returns false, which makes login
            // unregister.
            bRet = mApi.sendReq(req);
        }
        catch (Exception  error) {
        }

        return bRet;
    }

    public void NotifyLua(int result, String code) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("result", result);
            jsonObj.put("code", code);
            jsonObj.put("loginType", LOGIN_TYPE_WECHAT);
        } catch (JSONException error) {
            error.printStackTrace();
        }
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaCB, jsonObj.toString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaCB);
    }
}
