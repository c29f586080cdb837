/*
 * Runs on the GL thread, passes a WeChat payment result as a JSON string to the callback id held
 * in the given WeChatPay instance, then releases that callback reference.
 */
package com.uc55.qpgame.entity.payment;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

class WeChatLuaNotifier implements Runnable {

    final WeChatPay pay;
    final JSONObject json;

    WeChatLuaNotifier(WeChatPay pay, JSONObject json)
    {
        this.pay = pay;
        this.json = json;
    }

    public void run() {
        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(pay.mLuaCB, json.toString());
        Cocos2dxLuaJavaBridge.releaseLuaFunction(pay.mLuaCB);
    }
}
