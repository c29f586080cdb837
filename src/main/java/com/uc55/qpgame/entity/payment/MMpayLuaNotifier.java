/*
 * Runs on the GL thread, passes an MM payment result as a JSON string to the Lua callback stored
 * in MMpayPay.mLuaCB, then releases that callback reference.
 */
package com.uc55.qpgame.entity.payment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

class MMpayLuaNotifier implements Runnable {

    final MMpayPay pay;
    final JSONObject json;

    MMpayLuaNotifier(MMpayPay pay, JSONObject json)
    {
        this.pay = pay;
        this.json = json;
    }

    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(MMpayPay.mLuaCB, json.toString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(MMpayPay.mLuaCB);
    }
}
