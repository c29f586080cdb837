/*
 * A Runnable that passes a prepared JSON payload to the Lua callback, reading luaCallbackId when
 * it runs rather than when it was queued.
 */
package com.uc55.qpgame.nanjingmj.constant;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

final class LuaCallbackTask implements Runnable {

	final JSONObject payload;

	LuaCallbackTask(JSONObject payload) {
		this.payload = payload;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ConstantValue.luaCallbackId, payload.toString());
	}
}
