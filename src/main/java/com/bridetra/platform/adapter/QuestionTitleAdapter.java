/*
 * Feeds a list view with question rows that show a 1-based number and the question title. A row is
 * inflated once, its two text views are cached in a QuestionTitleHolder stored as the view tag,
 * and the row is refilled on reuse.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import com.bridetra.platform.ui.model.QuestionItem;
import com.bridetra.platform.util.ResourceUtil;

public class QuestionTitleAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ArrayList<QuestionItem> items;


	public QuestionTitleAdapter(Context context, ArrayList<QuestionItem> items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The items list must be non-null, since the constructor stores it as given and this reads
		// its size directly.
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getQuestion(position);
	}

	public QuestionItem getQuestion(int position){
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionTitleHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(this.context, "dk_fragment_common_item_title"), null);
			holder = new QuestionTitleHolder(this);
			holder.number = (TextView) convertView.findViewById(ResourceUtil.getViewId(this.context, "dk_tv_question_number"));
			holder.title = (TextView) convertView.findViewById(ResourceUtil.getViewId(this.context, "dk_tv_question_title"));
			convertView.setTag(holder);
		} else {
			holder = (QuestionTitleHolder) convertView.getTag();
		}
		// Text is only filled when the list has at least one item.
		if(this.items != null && this.items.size() != 0){
			// Addition runs left to right, so position 2 becomes 3 and then "3", not "21"; the
			// first row therefore shows 1.
			holder.number.setText(position+1+"");
			holder.title.setText(this.getQuestion(position).getTitle());
		}
		return convertView;
	
	}
}
