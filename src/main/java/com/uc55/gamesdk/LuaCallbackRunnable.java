/*
 * Runnable that passes its JSON object, as a string, to the Lua function whose id is
 * UmengUpdateUtils.luaCallback.
 */
package com.uc55.gamesdk;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

final class LuaCallbackRunnable implements Runnable {
	final JSONObject json;

	LuaCallbackRunnable(JSONObject json) {
		this.json = json;
	}

	@Override
	public void run() {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(
				UmengUpdateUtils.luaCallback, json.toString());
	}
}
