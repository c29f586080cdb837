/*
 * Caches one card row's five text views together with the CardAdapter that created it.
 */
package com.bridetra.platform.adapter;

import android.widget.TextView;

class CardViewHolder {
	TextView title;
	TextView number;
	TextView time;
	TextView state;
	TextView value;

	final CardAdapter owner;

	CardViewHolder(CardAdapter holder) {
		owner = holder;
	}
}
