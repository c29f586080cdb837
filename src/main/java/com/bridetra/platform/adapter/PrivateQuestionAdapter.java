/*
 * Binds a customer-service question, its time and the reply into a row, looking the views up again
 * on every bind.
 */
package com.bridetra.platform.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetra.platform.ui.model.PrivateQuestion;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

/**
 * "My questions": each question with its time and the service's reply.
 */
public class PrivateQuestionAdapter extends UserListAdapter<PrivateQuestion> {

    public PrivateQuestionAdapter(Context context, ArrayList<PrivateQuestion> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = inflate("dk_private_question_item", parent);
        // An empty reply shows the dk_customer_no_reply string in its place, so an unanswered
        // question does not show a blank reply; a null reply would throw on length().
        PrivateQuestion item = items.get(position);
        ((TextView) find(row, "dk_tv_private_question")).setText(item.getQuestion());
        ((TextView) find(row, "dk_tv_private_time")).setText(item.getTime());
        ((TextView) find(row, "dk_tv_private_reply")).setText(item.getReply().length() == 0
                ? context.getString(ResourceUtil.getStringId(context, "dk_customer_no_reply")) : item.getReply());
        return row;
    }
}
