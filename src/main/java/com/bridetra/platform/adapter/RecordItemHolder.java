/*
 * Caches a record row's title, number and value text views along with its owning RecordAdapter.
 */
package com.bridetra.platform.adapter;

import android.widget.TextView;

class RecordItemHolder {
	
	TextView title;
	TextView number;
	TextView value;

	final RecordAdapter owner;

	RecordItemHolder(RecordAdapter holder) {
		owner = holder;
	}
}
