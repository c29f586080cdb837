/*
 * Opens the detail view for a tapped question. It sets detailShown, hides the list and, in
 * portrait only, the title bar, then fills in the title, the HTML-rendered content and the type
 * button label.
 */
package com.bridetra.platform.view.activity;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;

import com.bridetra.platform.ui.model.QuestionType;
import com.bridetra.platform.ui.model.QuestionItem;
import com.bridetra.platform.ui.dialog.DialogHelper;

class DetailItemClickListener implements AdapterView.OnItemClickListener {
    final CommonQuestionFragment fragment;

    DetailItemClickListener(CommonQuestionFragment questionFragment) {
        fragment = questionFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.detailShown = true;
        if (!DialogHelper.getInstance().isLandscape()) {
            fragment.titleLayout.setVisibility(View.GONE);
        }

        fragment.questionListLayout.setVisibility(View.GONE);
        fragment.questionDetailLayout.setVisibility(View.VISIBLE);
        fragment.questionTypeLayout.setVisibility(View.VISIBLE);
        // position indexes questionItems directly, so the adapter's rows must be in the same order
        // as that list. The type label uses the static selectedIndex that TypeSelectListener
        // updates.
        fragment.detailTitle.setText(((QuestionItem) fragment.questionItems.get(position)).getTitle());
        fragment.detailContent.setText(Html.fromHtml(((QuestionItem) fragment.questionItems.get(position)).getContent()));
        fragment.detailTypeButton.setText(((QuestionType) fragment.questionTypes.get(CommonQuestionFragment.selectedIndex)).getName());
    }
}
