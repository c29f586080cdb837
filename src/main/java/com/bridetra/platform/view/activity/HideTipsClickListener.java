/*
 * Hides the gifts page's tips bar on click; a bar that is already gone is left alone.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class HideTipsClickListener implements View.OnClickListener {

	final GiftsFragment page;

	HideTipsClickListener(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (View.GONE != page.tipsBar.getVisibility()) {
			page.tipsBar.setVisibility(View.GONE);
		}
	}
}
