/*
 * Caches one group row's four text views and its linear layout, tied to the owning GroupAdapter.
 */
package com.bridetra.platform.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class GroupHolder {
	
	TextView title;
	TextView number;
	TextView time;
	TextView value;
	LinearLayout layout;
	
	final GroupAdapter owner;
	
	GroupHolder(GroupAdapter owner){
		this.owner = owner;
	}
}
