/*
 * Retries the gifts load: hides the network error panel, shows the progress panel and calls
 * loadGifts again.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

	final GiftsFragment page;

	ReloadClickListener(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.networkErrorLayout.setVisibility(View.GONE);
		page.accountProgressLayout.setVisibility(View.VISIBLE);
		page.loadGifts();
	}
}
