/*
 * Caches a prize card row's title, validity and state texts, its redeem button and its state icon,
 * together with the owning adapter.
 */
package com.bridetra.platform.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class PrizeCardHolder {
	
	
	final PrizeCardAdapter owner;
	
	PrizeCardHolder(PrizeCardAdapter owner){
		this.owner = owner;
	}
	
	TextView title;
	TextView valueTime;
	TextView useState;
	Button button;
	ImageView icon;
}
