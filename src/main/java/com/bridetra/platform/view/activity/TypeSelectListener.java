/*
 * Changes the question category when a type button is clicked. If the list is hidden it returns
 * from the detail view to the list, restores the previous button's background, then stores and
 * highlights the new index and calls selectType.
 */
package com.bridetra.platform.view.activity;

import android.view.View;
import android.widget.Button;

import com.bridetra.platform.util.ResourceUtil;

class TypeSelectListener implements View.OnClickListener {
    final CommonQuestionFragment fragment;

    TypeSelectListener(CommonQuestionFragment questionFragment) {
        fragment = questionFragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.questionList.isShown() && fragment.questionList != null) {
            fragment.detailShown = false;
            fragment.questionDetailLayout.setVisibility(View.GONE);
            fragment.questionListLayout.setVisibility(View.VISIBLE);
        }

        Button previousButton = (Button) fragment.questionTypeLayout.getChildAt(CommonQuestionFragment.selectedIndex).findViewById(ResourceUtil.getId(fragment.context, "dk_btn_customer_type"));
        previousButton.setBackgroundResource(ResourceUtil.getDrawableId(fragment.context, "dk_bg_kubi_engouth"));
        // The clicked view's tag must be its index as a decimal string, or Integer.valueOf throws.
        // selectedIndex is static, so every CommonQuestionFragment shares it.
        CommonQuestionFragment.selectedIndex = Integer.valueOf(view.getTag().toString());
        view.setBackgroundResource(ResourceUtil.getDrawableId(fragment.context, "dk_bg_other_pay_press"));
        fragment.selectType(CommonQuestionFragment.selectedIndex);
    }
}
