/*
 * Shows the user's own submitted questions in a list, or a text saying there are none, together
 * with a submit button. onCreateView picks a portrait or landscape layout, finds its views, wires
 * the submit button to submitClickListener and fills the list. The owning page must set
 * submitClickListener before the view is created.
 */
package com.bridetra.platform.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridetra.platform.adapter.PrivateQuestionAdapter;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.model.PrivateQuestion;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class PrivateQuestionFragment extends ServiceFragment {

    private Button submitButton;

    private TextView emptyText;

    private ListView questionList;

    /**
     * Public so the customer center can set it. It is read once in onCreateView, so a later change
     * does not reach the button, and a null value leaves a tap with nothing to run.
     */
    public View.OnClickListener submitClickListener;

    private ArrayList<PrivateQuestion> questions;

    public PrivateQuestionFragment(Context context,
            ArrayList<PrivateQuestion> questions) {
        super(context);
        this.questions = questions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        int layoutId = DialogHelper.getInstance().getOrientationResId(context,
                "dk_fragment_private_portrait", "dk_fragment_private_landscape");
        View view = inflater.inflate(layoutId, container, false);
        submitButton = (Button) view.findViewById(ResourceUtil.getViewId(
                context, "dk_btn_submit_question"));
        emptyText = (TextView) view.findViewById(ResourceUtil.getViewId(
                context, "dk_tv_private_none_question"));
        questionList = (ListView) view.findViewById(ResourceUtil.getViewId(
                context, "dk_list_view_my_question"));
        submitButton.setOnClickListener(submitClickListener);
        showQuestions();
        fillServiceInfo(view);
        LogUtil.getLogger(getClass().getName()).info(
                "DKPrivateFragment--onCreateView");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A null or empty list shows the empty text and hides the list. Otherwise a
     * PrivateQuestionAdapter is set, and visibility is left as the layout defines it.
     */
    private void showQuestions() {
        if (questions == null) {
            emptyText.setVisibility(View.VISIBLE);
            questionList.setVisibility(View.GONE);
            return;
        }
        if (questions.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            questionList.setVisibility(View.GONE);
            return;
        }
        PrivateQuestionAdapter adapter = new PrivateQuestionAdapter(context, questions);
        questionList.setAdapter(adapter);
    }

}
