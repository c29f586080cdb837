/*
 * Maps an integer platform type to a platform subclass name, and getInstance builds that subclass
 * by reflection, passing the same type to its int constructor. pay asks the makePayment hook for a
 * BasePay, keeps it in the payment field and forwards the request to it. When the hook returns
 * null, which it always does in this base class, pay logs instead. login, logout, callback and the
 * no-argument init have empty bodies here.
 */
package com.uc55.qpgame.entity.platform;

import android.content.Intent;
import android.util.Log;

import com.uc55.qpgame.entity.payment.BasePay;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class BasePlatform {
	private int currentPlatformtype;
	private String currentPlatformtypeName;
	/**
	 * Maps a type code to a fully qualified class name; getInstance needs each listed class to
	 * have a public constructor taking one int.
	 */
	public static Map<Integer,String> platformsMap=new HashMap<Integer,String>();
	private BasePay payment;
	static{
		platformsMap.put(1, "com.uc55.qpgame.entity.platform.TrunkPlatform");
		platformsMap.put(2, "com.uc55.qpgame.entity.platform.TelePlatform");
	}
	
	public BasePlatform(int currentPlatformtype) {
		super();
		// Calls the private init(int), not the public no-argument hook.
		this.init(currentPlatformtype);
	}
	
	public void init(){
		
	}
	
	
	public BasePlatform getInstance()
	{	
		BasePlatform instance=null;
		Class<?>[] paramTypes = new Class<?>[] { int.class }; 
		try {
			instance=(BasePlatform) Class.forName(currentPlatformtypeName).getConstructor(paramTypes).newInstance(currentPlatformtype);
		} catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Any reflection failure is printed and null is returned, so callers must check for null
		// rather than catch an exception.
		return instance;
	}
	private void init(int currentPlatformtype) {
		this.currentPlatformtype = currentPlatformtype;
		this.currentPlatformtypeName=BasePlatform.platformsMap.get(currentPlatformtype);
	}

	public void callback(int requestCode,int resultcode,Intent data)
	{
		
	}
	
	public void login(int loginType){
		
	}
	public void logout(int loginType){
		
	}
	public void pay(String payInfo,int payType){
		payment=this.makePayment(payInfo);
		if(payment!=null){
			payment.pay(payInfo,payType);
		}else{
			Log.e("payment", "pay is null:"+payInfo);
		}
		
	}
	
	public BasePay makePayment(String payInfo){
		return null;
	}

}
