/*
 * Flips the expanded flag of the gift at a fixed position and redraws the whole list, so
 * GiftsAdapter switches that row between two and fifty lines.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {

	final GiftsAdapter adapter;
	
	private final int position;

	ExpandClickListener(GiftsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (!adapter.page.gifts.get(position).isExpanded()) {
			adapter.page.gifts.get(position).setExpanded(true);
		} else {
			adapter.page.gifts.get(position).setExpanded(false);
		}
		adapter.page.giftsAdapter.notifyDataSetChanged();
	}

}
