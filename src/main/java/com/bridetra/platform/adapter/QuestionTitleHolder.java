/*
 * Caches the number and title text views of one question row, tied to its adapter.
 */
package com.bridetra.platform.adapter;

import android.widget.TextView;

class QuestionTitleHolder {

	final QuestionTitleAdapter owner;
	
	QuestionTitleHolder(QuestionTitleAdapter owner){
		this.owner = owner;
	}
	
	TextView number, title;
}
