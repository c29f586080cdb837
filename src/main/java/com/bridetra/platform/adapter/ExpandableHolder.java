/*
 * Caches the four text views and the layout of one expandable list row, along with the
 * ExpandableAdapter that owns it.
 */
package com.bridetra.platform.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

class ExpandableHolder {
	
	TextView title;
	TextView number;
	TextView time;
	TextView value;
	RelativeLayout layout;

	final ExpandableAdapter owner;
	
ExpandableHolder(ExpandableAdapter owner){
	this.owner = owner;
}
}
