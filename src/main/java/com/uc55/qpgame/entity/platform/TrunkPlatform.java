/*
 * Chooses login and payment implementations from integer codes and creates them by reflection.
 * login and logout each build a new BaseLogin from the global ConstantValue.flag. When none can be
 * built, notifyNoLogin reports the failure to Lua, using the loginType argument as the Lua
 * callback handle. makePayment reads payType from the JSON payInfo and gets that payment class's
 * shared instance through its static getInstance. callback only logs.
 */
package com.uc55.qpgame.entity.platform;

import android.content.Intent;
import android.util.Log;

import com.uc55.qpgame.entity.login.BaseLogin;
import com.uc55.qpgame.entity.payment.BasePay;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class TrunkPlatform extends BasePlatform {
	/**
	 * Overwritten on each successful GetLoginInstance call; every login or logout creates a new
	 * object rather than reusing this one.
	 */
	private static BaseLogin loginInstance;
	private static String TAG = "TrunkPlatform";

	public TrunkPlatform(int currentPlatformtype) {
		super(currentPlatformtype);
	}

	@Override
	public void callback(int requestCode, int resultcode, Intent data) {
		Log.i("platform-cb", "requestCode:" + requestCode + "  resultCode:"
				+ resultcode);
		if (requestCode == ConstantValue.limit) {
			Log.i("platform-cb", "星海通行证返回");
		}

	}

	/**
	 * The class comes from ConstantValue.flag, not from any argument. Flag 4 yields WeChatLogin.
	 * An unlisted flag such as 5 leaves the name empty, so Class.forName("") throws
	 * ClassNotFoundException. The empty catch swallows it and null is returned with no error log.
	 */
	public static BaseLogin GetLoginInstance() {
		int loginVersion = ConstantValue.flag;
		String className = "";
		switch (loginVersion) {
		case 2:
			className = "com.uc55.qpgame.entity.login.SinaLogin";
			break;
		case 3:
			className = "com.uc55.qpgame.entity.login.QQLogin";
			break;
		case 4:
			className = "com.uc55.qpgame.entity.login.WeChatLogin";
			break;
		case 6:
			className = "com.uc55.qpgame.entity.login.XiaoMiLogin";
			break;
		case 17:
			className = "com.uc55.qpgame.entity.login.OppoLogin";
			break;
		case 7:
			className = "com.uc55.qpgame.entity.login.BaiduLogin";
			break;
		case 10:
			className = "com.uc55.qpgame.entity.login.QihooLogin";
			break;
		case 14:
			className = "com.uc55.qpgame.entity.login.WandoujiaLogin";
			break;
		case 13:
			className = "com.uc55.qpgame.entity.login.HuaweiLogin";
			break;
		case 116:
			className = "com.uc55.qpgame.entity.login.EGameLogin";
			break;

		default:
			className = "";
			break;
		}
		Log.d(TAG, "创建login对象：" + className);
		Object obj;
		try {
			// newInstance needs a public no-argument constructor. An object that is not a
			// BaseLogin fails the cast and lands in the logging catch.
			obj = Class.forName(className).newInstance();
			loginInstance = (BaseLogin) obj;
			return loginInstance;
		} catch (ClassNotFoundException e) {
		} catch (Exception e) {
			Log.e(TAG, "创建login对象失败");
		}
		return null;
	}

	@Override
	public void login(int loginType) {
		// GetLoginInstance returns null for a type with no login class; Lua then hears a failure.
		BaseLogin login = GetLoginInstance();
		if (login == null) notifyNoLogin(loginType);
		else login.login(loginType);
	}

	@Override
	public void logout(int loginType) {
		BaseLogin login = GetLoginInstance();
		if (login == null) notifyNoLogin(loginType);
		else login.logout(loginType);
	}

	/**
	 * The int passed as loginType is a Lua function handle here. It receives
	 * {"loginret":false,"result":-1,"loginType":flag} once and is then released, so the Lua side
	 * must not expect a second call.
	 */
	private static void notifyNoLogin(int luaCallbackId) {
		Log.e(TAG, "no login class for type " + ConstantValue.flag);
		JSONObject json = new JSONObject();
		try {
			json.put("loginret", false);
			json.put("result", -1);
			json.put("loginType", ConstantValue.flag);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallbackId, json.toString());
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallbackId);
	}

	@Override
	public BasePay makePayment(String payInfo) {
		Object obj;
		String className = "";
		JSONObject parameter;
		try {
			parameter = new JSONObject(payInfo);
		} catch (JSONException e1) {
			e1.printStackTrace();
			return null;
		}
		// optInt gives 0 when payType is missing or not a number; 0 reaches the default case and
		// yields null. The payType argument of pay is not consulted here.
		int payNum = parameter.optInt("payType");

		switch (payNum) {
		case 1:
			className = "com.uc55.qpgame.entity.payment.AlipayPay";
			break;
		case 2:
			className = "com.uc55.qpgame.entity.payment.UnionpayPay";
			break;
		case 3:
			className = "com.uc55.qpgame.entity.payment.WeChatPay";
			break;
		case 4:
			className = "com.uc55.qpgame.entity.payment.SkyPay";
			break;
		case 6:
			className = "com.uc55.qpgame.entity.payment.MMpayPay";
			break;
		case 8:
			className = "com.uc55.qpgame.entity.payment.XiaoMiPay";
			break;
		case 17:
			className = "com.uc55.qpgame.entity.payment.OppoPay";
			break;
		case 9:
			className = "com.uc55.qpgame.entity.payment.BaiduPay";
			break;
		case 10:
			className = "com.uc55.qpgame.entity.payment.QihooPay";
			break;
		case 14:
			className = "com.uc55.qpgame.entity.payment.WandoujiaPay";
			break;
		case 13:
			className = "com.uc55.qpgame.entity.payment.HuaweiPay";
			break;
		case 15:
			className = "com.uc55.qpgame.entity.payment.WostorePay";
			break;
		case 16:
			className = "com.uc55.qpgame.entity.payment.TelecomPay";
			break;
		default:
			return null;
		}
		try {
			Class<?> clazz = Class.forName(className);
			Method method = clazz.getMethod("getInstance");
			// Each payment class needs a public static no-argument getInstance. For a static
			// method invoke ignores the receiver, so passing clazz is harmless.
			obj = method.invoke(clazz);
			return (BasePay) obj;
		} catch (ClassNotFoundException e) {
		} catch (Exception e) {
			Log.e(TAG, "创建pay对象失败");
		}

		return null;
	}

}
