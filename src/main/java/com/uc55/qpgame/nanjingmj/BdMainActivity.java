/*
 * Main game activity built on the cocos2d-x Lua AppActivity. It publishes itself in
 * ConstantValue.activity and then, only if the Baidu game SDK class can be loaded, sets up that
 * SDK. Setup initializes the SDK with the app id and key from ConfigManager, creates an ad page,
 * installs the account-switch listener and requests announcements. The pause, resume and stop
 * callbacks forward to the ad page when it exists. onDestroy tears down the ad page, the float
 * view and the SDK before the base teardown.
 */
package com.uc55.qpgame.nanjingmj;

import android.os.Bundle;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.BDGameSDKSetting.Domain;
import com.baidu.gamesdk.BDGameSDKSetting.Orientation;
import com.uc55.qpgame.entity.config.ConfigManager;
import com.uc55.qpgame.entity.login.BaiduLogin;
import com.uc55.qpgame.nanjingmj.constant.ConstantValue;

import org.cocos2dx.lua.AppActivity;

public class BdMainActivity extends AppActivity
{
	private ActivityAdPage adPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// This is set before super.onCreate, so anything reading ConstantValue.activity during or
		// after base startup, such as WXPayEntryActivity's config lookup, finds this activity.
		ConstantValue.activity = this;
		
		super.onCreate(savedInstanceState);
		
		try {     
			// The probe makes a build without the SDK return early, which leaves adPage null.
			Class.forName("com.baidu.gamesdk.BDGameSDK");
			initGameSdk();
			adPage = new ActivityAdPage(this, new AdPageCloseListener());
			
			BaiduLogin.getInstance().setSuspendWindowChangeAccountListener();
			BDGameSDK.getAnnouncementInfo(this);
		} catch (ClassNotFoundException e) { 
			return;
		} 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The null checks here and in onPause, onStop and onDestroy cover the case where the SDK
		// was missing.
		if (adPage != null) adPage.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adPage != null) adPage.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (adPage != null) adPage.onStop();
	}

	@Override
	public void onDestroy() {
		if (adPage != null) adPage.onDestroy();
		try {     
			// The class check comes first, so a build without the SDK skips both calls.
			Class.forName("com.baidu.gamesdk.BDGameSDK");
			BDGameSDK.closeFloatView(this); 
			BDGameSDK.destroy();
		} catch (ClassNotFoundException e) { 
		} 
		super.onDestroy();
	}
	
	private void initGameSdk() {
        BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();

        // App id and key are read from the config for this activity; the domain is fixed to
        // RELEASE and the orientation to landscape.
        mBDGameSDKSetting.setAppID(ConfigManager.getConfig(this).appId); // APPID
        mBDGameSDKSetting.setAppKey(ConfigManager.getConfig(this).appKey); // APPKEY
        mBDGameSDKSetting.setDomain(Domain.RELEASE);
        mBDGameSDKSetting.setOrientation(Orientation.LANDSCAPE);
        
        BDGameSDK.init(this, mBDGameSDKSetting, new BdGameSdkInitListener(this));	
	}
}
