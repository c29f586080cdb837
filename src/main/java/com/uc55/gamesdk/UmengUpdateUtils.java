/*
 * Configures the Umeng update agent and sends update results to a Lua callback. init stores the
 * context and installs dialog, download and result listeners with the automatic popup off;
 * checkUpdate then records the callback id and starts a forced or normal check. Results reach Lua
 * only through sendResultToLua, which drops them while no callback id has been set.
 */
package com.uc55.gamesdk;

import android.content.Context;
import android.util.Log;

import com.uc55.qpgame.nanjingmj.constant.ConstantValue;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

import org.json.JSONObject;

public class UmengUpdateUtils {
	static Context context = null;
	static String targetSize = "";
	static boolean autoDownload = false;
	static int luaCallback = -1;

	public static void sendResultToLua(HashMap<String, String> mhashMap) {
		if (luaCallback == -1) {
			Log.e("UmengUpdateUtils", "LUACB can not be -1!");
			return;
		}
		JSONObject json = new JSONObject(mhashMap);
		// Lua functions are called on the Cocos2d-x GL thread, so the call is posted with
		// runOnGLThread instead of being made on the caller's thread.
		ConstantValue.activity.runOnGLThread(new LuaCallbackRunnable(json));
	}

	public static void init(Context context) {
		UmengUpdateUtils.context = context;
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDialogListener(new UpdateDialogListener());
		UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener());
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateResultListener());
	}

	public static void checkUpdate(boolean isOnlyWifi, boolean isForce,
			boolean hasJson, boolean isAuto, int luaCb) {
		luaCallback = luaCb;
		UmengUpdateAgent.setUpdateOnlyWifi(isOnlyWifi);
		if (isForce) {
			UmengUpdateAgent.forceUpdate(ConstantValue.activity);
		} else {
			// A forced check leaves autoDownload at its previous value.
			autoDownload = isAuto;
			UmengUpdateAgent.update(ConstantValue.activity);
		}

	}
}
