/*
 * Feeds a list view with prize card rows, each showing a title, a validity span, and a state shown
 * either by a button or by an icon. A row is inflated once, its views are cached in a
 * PrizeCardHolder kept as the view tag, and the row is refilled on reuse. The remote service and
 * user panel are kept so that each row's button listener can send its request, and that listener
 * may replace the service field when it is null.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.bridetra.helper.remote.aidl.service.RemoteCallService;
import com.bridetra.platform.model.PrizeCardInfo;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.user.UserPanel;

public class PrizeCardAdapter extends BaseAdapter {

	ArrayList<PrizeCardInfo> items = null;
	Context context = null;
	/**
	 * Package-visible so PrizeButtonClickListener can read it and refill it from the panel; it may
	 * be null.
	 */
	RemoteCallService remoteService;
	UserPanel userView;
	private LayoutInflater inflater = null;
	private String source;
	public PrizeCardAdapter(Context context,
			ArrayList<PrizeCardInfo> items, RemoteCallService remoteService, String source,
			UserPanel userView) {
		this.context = context;
		this.source = source;
		this.items = items;
		this.remoteService = remoteService;
		this.userView = userView;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrizeCardHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceUtil.getLayoutId(context, "dk_tool_lv_prizecard_port"),
					null);
			holder = new PrizeCardHolder(this);
			holder.title = (TextView) convertView.findViewById(ResourceUtil.getViewId(context,
					"tv_list_prizecard_title"));
			holder.valueTime = (TextView) convertView.findViewById(ResourceUtil.getViewId(context,
					"tv_valuetime"));
			holder.useState = (TextView) convertView.findViewById(ResourceUtil.getViewId(context,
					"tv_use_state"));
			holder.button = (Button) convertView.findViewById(ResourceUtil.getViewId(context, "btn_goprize"));
			holder.icon = (ImageView) convertView.findViewById(ResourceUtil.getViewId(context,
					"iv_use_state"));
			convertView.setTag(holder);
		} else {
			holder = (PrizeCardHolder) convertView.getTag();
		}


		holder.title.setText(items.get(position).getTitle());
		// The start and end times are joined with the 至 separator into one validity string.
		holder.valueTime.setText(items.get(position).getStartTime() + "至"
				+ items.get(position).getEndTime());
		// State "0" shows the used icon, "1" shows the redeem button, and any other value shows
		// the invalid icon; the state text view is hidden in all three cases.
		if(items.get(position).getUseState().equals("0")){
			holder.button.setVisibility(View.INVISIBLE);
			holder.icon.setImageResource( ResourceUtil
					.getDrawableId(context, "dk_prizecard_used"));
			holder.icon.setVisibility(View.VISIBLE);
			holder.useState.setVisibility(View.INVISIBLE);
		}else if(items.get(position).getUseState().equals("1")){
			holder.button.setVisibility(View.VISIBLE);
			holder.icon.setVisibility(View.INVISIBLE);
			holder.useState.setVisibility(View.INVISIBLE);
		}else{
			holder.button.setVisibility(View.INVISIBLE);
			holder.icon.setImageResource( ResourceUtil
					.getDrawableId(context, "dk_prizecard_invaild"));
			holder.icon.setVisibility(View.VISIBLE);
			holder.useState.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on every bind, so a recycled row's button always targets its
		// current position, even while the button is invisible.
		holder.button.setOnClickListener(new PrizeButtonClickListener(this, position));
	
		return convertView;
	}

	
}
