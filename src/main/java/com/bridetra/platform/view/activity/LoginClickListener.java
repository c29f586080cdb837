/*
 * Decides a tap from the current platform user: nothing when there is none, requestBaiduSdk for a
 * guest, the BDUSS login prompt for a UserType.Baidu account without a BDUSS, sendGiftRequest for
 * one that has it, and logout for any other type.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.BDPlatformUser.UserType;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.util.UserUtil;

class LoginClickListener implements View.OnClickListener {

	final GiftsFragment page;

	LoginClickListener(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		BDPlatformUser user = com.baidu.bdgame.sdk.obf.k.a().g(
				DkPlatform.getInstance().getContext());
		if (user != null) {
			if (user.isGuest()) {
				page.requestBaiduSdk();
			} else if (user.getUserType() == UserType.Baidu
					|| user.isGuest()) {
				// 普通用户
				if (user.getUserType() == UserType.Baidu
						&& (user.getBaiduBDUSS() == null || user
								.getBaiduBDUSS().equals(""))) {
					// 百度游戏用户中心百度账号无BDUSS
					page.skipRefresh = true;
					UserUtil.promptBdussLogin(page.context);
				} else {
					page.sendGiftRequest();
				}
			} else {
				// 非百度账号用户
				UserUtil.logoutUser();
			}
		}
	}
}
