/*
 * Moves the customer center page's view pager to item index 1 on click.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class TabSwitchClickListener implements View.OnClickListener {

	final CustomerCenterFragment page;

	TabSwitchClickListener(CustomerCenterFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.viewPager.setCurrentItem(1);
	}
}
