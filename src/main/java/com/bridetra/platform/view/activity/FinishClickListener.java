/*
 * Finishes the host activity held by the platform singleton on every click.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform;

class FinishClickListener implements View.OnClickListener {

	final GiftsFragment page;

	FinishClickListener(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		DkPlatform.getInstance().getActivity().finish();
	}
}
