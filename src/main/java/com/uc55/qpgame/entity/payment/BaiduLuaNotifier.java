/*
 * Runs on the GL thread, passes a Baidu payment result as a JSON string to the Lua callback stored
 * in BaiduPay.mLuaCB, then releases that callback reference.
 */
package com.uc55.qpgame.entity.payment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

class BaiduLuaNotifier implements Runnable {

    final BaiduPay pay;
    final JSONObject json;

    BaiduLuaNotifier(BaiduPay pay, JSONObject json)
    {
        this.pay = pay;
        this.json = json;
    }

    public void run() {

        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(pay.mLuaCB, json.toString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(BaiduPay.mLuaCB);
    }
}
