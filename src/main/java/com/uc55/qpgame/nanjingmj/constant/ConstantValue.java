/*
 * Holds process-wide static state shared with the Lua bridge, plus helpers that install a
 * downloaded APK and send JSON callbacks to Lua. luaCallbackId gates both notify methods. activity
 * must be set before installApk or notifyLuaOnGLThread runs, because both dereference it.
 * notifyLua calls Lua on the caller's thread, while notifyLuaOnGLThread queues a LuaCallbackTask
 * on the activity's GL thread.
 */
package com.uc55.qpgame.nanjingmj.constant;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.app.DownloadManager;
import com.uc55.qpgame.entity.platform.BasePlatform;

import java.net.URLDecoder;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;

public class ConstantValue {
	public static int platformId = 1;
	public static int flag = 0;
	public static String tag = "";
	public static int luaCallbackId = -1;
	public static int limit = 0;
	public static boolean enabled = false;
	public static AppActivity activity = null;
	public static DownloadManager downloadManager = null;
	public static NotificationManager notificationManager = null;
	public static int exitAfterInstall = 0;
	/**
	 * Static fields initialize in textual order, so platformId is already 1 when this line builds
	 * the platform.
	 */
	public static BasePlatform platform = new BasePlatform(platformId).getInstance();
	
	static {
		// The static block runs after the field initializers, so limit ends up 200, not 0.
		limit = 200;
	}
	
	public static void installApk(Context context, String fileName) {
		// 打开安装包的Intent
		Intent intent = new Intent("android.intent.action.VIEW");
		intent.setDataAndType(Uri.parse(fileName), "application/vnd.android.package-archive");
		// 创建通知
		int iconResId = activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName());
		CharSequence tickerText = "下载完成";
		long when = System.currentTimeMillis();
		Notification notification = new Notification(iconResId, tickerText, when);
		notification.flags = Notification.FLAG_INSISTENT;
		// 升级包名
		String packageName = URLDecoder.decode(fileName.substring(fileName.lastIndexOf("/") + 1));
		CharSequence contentTitle = "下载完成";
		CharSequence contentText = packageName;
		Intent notificationIntent = intent;
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(contentTitle).setContentText(contentText).setContentIntent(contentIntent).build();
		// The notification is posted under id 2 only when a manager has been set; the installer
		// screen opens either way.
		if (notificationManager != null) {
			notificationManager.notify(2, notification);
		}

		context.startActivity(intent);
		// 按配置在启动安装后退出进程
		if (ConstantValue.exitAfterInstall == 1)
			System.exit(0);
	}
	
	public static void notifyLua(HashMap<String, String> data, int callbackType) {
		// While luaCallbackId keeps its initial -1, nothing is sent and the caller's map is left
		// unchanged.
		if (ConstantValue.luaCallbackId != -1) {
			if (data.containsKey("LuaCallbackType")) {
				data.remove("LuaCallbackType");
			}
			// The caller's map is changed in place: LuaCallbackType is set to the callback type as
			// text (3 becomes "3"), replacing any earlier value.
			data.put("LuaCallbackType", String.valueOf(callbackType));
			JSONObject json = new JSONObject(data);
			Cocos2dxLuaJavaBridge.callLuaFunctionWithString(ConstantValue.luaCallbackId, json.toString());
		}
	}

	public static void notifyLuaOnGLThread(HashMap<String, String> data, int callbackType) {
		if (ConstantValue.luaCallbackId != -1) {
			if (data.containsKey("LuaCallbackType")) {
				data.remove("LuaCallbackType");
			}
			data.put("LuaCallbackType", String.valueOf(callbackType));
			final JSONObject json = new JSONObject(data);
			// The Lua call is deferred to the GL thread rather than made on the calling thread as
			// in notifyLua.
			ConstantValue.activity.runOnGLThread(new LuaCallbackTask(json));
		}
	}
}
