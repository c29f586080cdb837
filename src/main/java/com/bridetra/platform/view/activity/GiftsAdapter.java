/*
 * Builds each gifts row from page.gifts, reusing recycled rows through a MessageItemHolder kept in
 * the row tag. A row shows the app icon, name, counts and content, collapsed or expanded by the
 * gift's flag, a new-item mark, and one of two buttons chosen by whether the helper is installed.
 * Taps on the content area go to an ExpandClickListener for that position, which flips the flag
 * and redraws.
 */
package com.bridetra.platform.view.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.ResourceUtil;

class GiftsAdapter extends BaseAdapter {

	final GiftsFragment page;

	GiftsAdapter(GiftsFragment page) {
		this.page = page;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View row = view;
		MessageItemHolder holder;
		// Only a fresh row inflates a layout for the current orientation and looks up its views; a
		// recycled row keeps the layout it was made with.
		if (row == null) {
			if (DkPlatform.getInstance().isLandscape()) {
				row = LayoutInflater
						.from(page.context)
						.inflate(
								ResourceUtil
										.getLayoutId(page.context,
												"dk_gifts_lv_item_landscape"),
								null);
			} else {
				row = LayoutInflater
						.from(page.context)
						.inflate(
								ResourceUtil
										.getLayoutId(page.context,
												"dk_gifts_lv_item_portrait"),
								null);
			}
			holder = new MessageItemHolder();
			// Holder field names differ from what they show: timeView holds the left count,
			// overviewView the abort time, priceView the content, contentFrame the new-item mark,
			// and cancelButton the install button.
			holder.leftIcon = (ImageView) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_iv"));
			holder.titleView = (TextView) row.findViewById(ResourceUtil.getId(
					page.context, "dk_gifts_item_name"));
			holder.timeView = (TextView) row.findViewById(ResourceUtil.getId(
					page.context, "dk_gifts_item_leftcount"));
			holder.overviewView = (TextView) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_aborttime"));
			holder.priceView = (TextView) row.findViewById(ResourceUtil.getId(
					page.context, "dk_gifts_item_content"));
			holder.confirmButton = (Button) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_button_open"));
			holder.contentFrame = (FrameLayout) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_new_sign"));
			holder.rootLayout = (RelativeLayout) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_content_layout"));
			holder.rightIcon = (ImageView) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_arrows"));
			holder.cancelButton = (Button) row.findViewById(ResourceUtil
					.getId(page.context, "dk_gifts_item_button_install"));

			row.setTag(holder);
		} else {
			holder = (MessageItemHolder) row.getTag();
		}

		// Every row shows the same app icon from the page.
		holder.leftIcon.setImageDrawable(page.getAppIcon());
		holder.overviewView.setText(page.gifts.get(position).getAbortTime());
		holder.timeView.setText(page.gifts.get(position).getLeftCount());
		holder.priceView.setText(page.gifts.get(position).getContent());
		// Expanded allows up to 50 lines and shows the extended arrow; collapsed cuts the content
		// to 2 lines.
		if(page.gifts.get(position).isExpanded()) {
			holder.priceView.setMaxLines(50);
			holder.rightIcon.setImageDrawable(page.getDrawableByName("dk_gifts_lv_item_arrows_extend"));
		} else {
			holder.priceView.setMaxLines(2);
			holder.rightIcon.setImageDrawable(page.getDrawableByName("dk_gifts_lv_item_arrows_normal"));
		}
		
		// A new listener is made on each bind, since a recycled row may now stand for another
		// position.
		holder.rootLayout.setOnClickListener(new ExpandClickListener(this, position));
		
		holder.titleView.setText(page.gifts.get(position).getName());

		// Checked for every row bound. Installed shows the open button with giftClickListener;
		// otherwise the install button carries giftHint and tipsClickListener, and only one of the
		// two is visible.
		if (AppUtil.isAppInstalled(page.context, "com.bridetra.game.helper", page.helperInfo)) {
			holder.confirmButton.setText(page
					.getStringByName("dk_gifts_item_open"));
			holder.confirmButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.GONE);
			holder.confirmButton.setOnClickListener(page.giftClickListener);
		} else {
			holder.cancelButton.setText(page.giftHint);
			holder.cancelButton.setVisibility(View.VISIBLE);
			holder.confirmButton.setVisibility(View.GONE);
			holder.cancelButton.setOnClickListener(page.tipsClickListener);
		}
		// newFlag "0" shows the mark; any other value, null included, hides it because the literal
		// is the receiver.
		if ("0".equals(page.gifts.get(position).getNewFlag())) {
			holder.contentFrame.setVisibility(View.VISIBLE);
		} else {
			holder.contentFrame.setVisibility(View.GONE);
		}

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
		// Reads the page's list on every call, so page.gifts must be set before the adapter is
		// attached.
		return page.gifts.size();
	}
}
