package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridetra.platform.ui.model.PrivateQuestion;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

/**
 * "My questions": each question with its time and the service's reply.
 */
public class PrivateQuestionAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<PrivateQuestion> items;

    public PrivateQuestionAdapter(Context context, ArrayList<PrivateQuestion> items) {
        this.context = context;
        this.items = items;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "dk_private_question_item"), parent, false);
        }
        PrivateQuestion item = items.get(position);
        text(convertView, "dk_tv_private_question", item.getQuestion());
        text(convertView, "dk_tv_private_time", item.getTime());
        text(convertView, "dk_tv_private_reply", item.getReply().length() == 0
                ? context.getString(ResourceUtil.getStringId(context, "dk_customer_no_reply")) : item.getReply());
        return convertView;
    }

    private void text(View row, String id, String text) {
        ((TextView) row.findViewById(ResourceUtil.getViewId(context, id))).setText(text);
    }
}
