/*
 * Feeds an ActivityPage's activity list to a ListView. Counts and rows are read live from
 * activity.items, so every redraw shows whatever list the page holds at that moment. Recycled rows
 * are reused through a ViewHolder kept in the row tag. Each bind resets the icon to a placeholder
 * before the image loader is asked for the item's image.
 */
package com.bridetra.platform.view.activity;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.util.ImageLoader;
import com.bridetra.platform.util.ResourceUtil;

class ActivityAdapter extends BaseAdapter {

	private ImageLoader imageLoader = new ImageLoader();
	final ActivityPage activity;

	public ActivityAdapter(ActivityPage activity) {
		super();
		this.activity = activity;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View row = view;
		ViewHolder holder;
		// A null view means no recycled row is available. A layout for the current orientation is
		// inflated and its four child views are looked up once and cached in the tag; a recycled
		// row keeps the layout it was made with.
		if (row == null) {
			if (DkPlatform.getInstance().isLandscape()) {
				row = LayoutInflater
						.from(activity.context)
						.inflate(
								ResourceUtil
										.getLayoutId(
												activity.context,
												"dk_activity_lv_item_landscape"),
								null);
			} else {
				row = LayoutInflater
						.from(activity.context)
						.inflate(
								ResourceUtil
										.getLayoutId(
												activity.context,
												"dk_activity_lv_item_portrait"),
								null);
			}

			holder = new ViewHolder();
			holder.iconView = (ImageView) row.findViewById(ResourceUtil
					.getId(activity.context, "bd_activity_lv_image"));
			holder.arrowView = (ImageView) row.findViewById(ResourceUtil
					.getId(activity.context, "bd_activity_lv_state"));
			holder.titleView = (TextView) row.findViewById(ResourceUtil.getId(
					activity.context, "bd_activity_lv_title"));
			holder.subtitleView = (TextView) row.findViewById(ResourceUtil
					.getId(activity.context, "bd_activity_lv_content"));

			row.setTag(holder);
		} else {
			holder = (ViewHolder) row.getTag();
		}

		// The icon is tagged with the URL and reset to the default drawable before display is
		// called, so a recycled row does not keep the previous item's picture while the new one
		// loads.
		holder.iconView.setTag(activity.items.get(position).getImageUrl());
		holder.iconView.setImageResource(ResourceUtil.getDrawableId(activity.context,
				"bd_activity_lv_default"));
		
		// State "1" hides the arrow and any other value shows it; onActivityItemClick likewise
		// calls the helper only for state "1" items.
		if(activity.items.get(position).getState().equals("1")) {
			holder.arrowView.setVisibility(View.GONE);
		} else {
			holder.arrowView.setVisibility(View.VISIBLE);
		}
		
		imageLoader.display(activity.items.get(position).getImageUrl(), this,
				holder.iconView);
		
		// Content is parsed as HTML so its markup shows styled, while the title is set as plain
		// text.
		holder.subtitleView.setText(Html.fromHtml(activity.items.get(position)
				.getContent()));
		
		holder.titleView.setText(activity.items.get(position).getTitle());

		return row;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// ActivityPage creates this adapter only after assigning items from a non-empty first
		// page, so the list exists here.
		return activity.items.size();
	}
}
