/*
 * Runs on the GL thread, passes a Wostore payment result as a JSON string to the Lua callback
 * stored in WostorePay.mLuaCB, then releases that callback reference.
 */
package com.uc55.qpgame.entity.payment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

class WostoreLuaNotifier implements Runnable
{
    final WostorePay pay;
    final JSONObject json;

    WostoreLuaNotifier(WostorePay pay, JSONObject json)
    {
        this.pay = pay;
        this.json = json;
    }

    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(WostorePay.mLuaCB, json.toString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(WostorePay.mLuaCB);
    }
};
