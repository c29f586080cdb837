/*
 * Caches the four text views and two image views of one prize record row, tied to its
 * PrizeRecordAdapter.
 */
package com.bridetra.platform.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PrizeRecordHolder {
	
	TextView title;
	TextView time;
	TextView text;
	TextView state;
	ImageView icon;
	ImageView statusIcon;

	final PrizeRecordAdapter owner;
	
	PrizeRecordHolder(PrizeRecordAdapter owner){
		this.owner = owner;
	}
}
