/*
 * Result callback that, on code 0, broadcasts the visitor-update action through the gifts page's
 * context and finishes the host activity; any other code is ignored.
 */
package com.bridetra.platform.view.activity;

import android.content.Intent;

import com.bridetra.platform.DkPlatform;

class VisitorUpdateCallback implements com.baidu.bdgame.sdk.obf.n<Void> {

	final GiftsFragment page;

	VisitorUpdateCallback(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public void a(int resultCode, String resultMsg, Void result) {
		if (resultCode == 0) {
			Intent intentUserChanged = new Intent("com.bridetra.ACTION_VISITOR_UPDATE");
			page.context.sendBroadcast(intentUserChanged);
			// 回到个人首页
			DkPlatform.getInstance().getActivity()
					.finish();
		}

	}

}
