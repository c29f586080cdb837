/*
 * Shows frequently asked questions grouped by type: one button per QuestionType in a row or
 * column, and below it a list of the chosen type's QuestionItems. onCreateView picks a portrait or
 * landscape layout, finds its views by resource name, wires the list's item listener, builds the
 * type buttons and fills the list from the first type. Type-button clicks go to TypeSelectListener
 * and list-row clicks go to DetailItemClickListener, both built with this fragment. The
 * detailShown flag, read through isDetailShown and cleared by showQuestionList, lets the enclosing
 * customer center turn a back press into a return from the detail panel to the list.
 */
package com.bridetra.platform.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridetra.platform.adapter.QuestionTitleAdapter;
import com.bridetra.platform.ui.dialog.DimensionUtil;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.model.QuestionItem;
import com.bridetra.platform.ui.model.QuestionType;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.ResourceUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class CommonQuestionFragment extends ServiceFragment {
    /**
     * Comes straight from the constructor and may be null or empty; selectType and addTypeButtons
     * then return at once, leaving the list without an adapter and the type row without buttons.
     */
    ArrayList<QuestionType> questionTypes;
    TextView detailTitle;
    TextView detailContent;
    LinearLayout questionTypeLayout;
    LinearLayout questionListLayout;
    LinearLayout questionDetailLayout;
    ListView questionList;
    LinearLayout titleLayout;
    Button detailTypeButton;
    private QuestionTitleAdapter questionAdapter;

    private HorizontalScrollView landscapeTypeScroll;
    private ScrollView portraitTypeScroll;
    private View detailTypeLayout;

    /**
     * The questions of the type now in the list; every selectType call replaces it.
     */
    ArrayList<QuestionItem> questionItems;

    /**
     * One listener serves every type button; addTypeButtons gives each button its type index as
     * its tag.
     */
    private View.OnClickListener typeClickListener = new TypeSelectListener(
            this);

    private AdapterView.OnItemClickListener itemClickListener = new DetailItemClickListener(
            this);

    /**
     * Static, so every instance of this class shares one value; each new fragment resets it to 0,
     * and addTypeButtons highlights the button whose index equals it.
     */
    static int selectedIndex;

    /**
     * Starts false; showQuestionList sets it back to false and isDetailShown reports it.
     */
    boolean detailShown;

    /**
     * Keeps the given list as it is, with no copy or null check, and resets the shared
     * selectedIndex to 0.
     */
    public CommonQuestionFragment(Context context,
            ArrayList<QuestionType> questionTypes) {
        super(context);
        this.questionTypes = questionTypes;
        selectedIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // DialogHelper picks the resource by the current orientation, so both the portrait and
        // landscape layouts must hold every view id looked up below.
        int layoutId = DialogHelper.getInstance().getOrientationResId(context,
                "dk_fragment_common_portrait", "dk_fragment_common_landscape");
        View v = inflater.inflate(layoutId, container, false);
        questionList = (ListView) v.findViewById(ResourceUtil.getViewId(
                context, "dk_list_view_question"));
        titleLayout = (LinearLayout) v.findViewById(ResourceUtil.getViewId(
                context, "dk_layout_common_title"));
        questionTypeLayout = (LinearLayout) v.findViewById(ResourceUtil
                .getViewId(context, "dk_layout_question_type"));
        questionListLayout = (LinearLayout) v.findViewById(ResourceUtil
                .getViewId(context, "dk_layout_question_list"));
        questionDetailLayout = (LinearLayout) v.findViewById(ResourceUtil
                .getViewId(context, "dk_layout_question_detail"));
        detailTypeLayout = v.findViewById(ResourceUtil.getViewId(context,
                "dk_layout_question_detail_type"));
        detailTitle = (TextView) v.findViewById(ResourceUtil.getViewId(context,
                "dk_tv_question_detail_title"));
        detailTypeButton = (Button) v.findViewById(ResourceUtil.getViewId(
                context, "dk_btn_question_detail_type"));
        detailContent = (TextView) v.findViewById(ResourceUtil.getViewId(
                context, "dk_tv_question_detail_content"));
        // Only one of the two scroll fields is assigned, depending on isLandscape(); the
        // other stays null. Any code touching landscapeTypeScroll must use the same
        // payment-disabled check, as showQuestionList does.
        if (DialogHelper.getInstance().isLandscape()) {
            portraitTypeScroll = (ScrollView) v.findViewById(ResourceUtil
                    .getViewId(context, "dk_scroll_view_question_type"));
        } else {
            landscapeTypeScroll = (HorizontalScrollView) v
                    .findViewById(ResourceUtil.getViewId(context,
                            "dk_scroll_view_question_type"));
        }
        questionList.setOnItemClickListener(itemClickListener);
        fillServiceInfo(v);
        // The views are found before this point because addTypeButtons writes into
        // questionTypeLayout and selectType writes into questionList.
        addTypeButtons();
        // Opens on the first type; selectType returns early when there are no types, so index 0 is
        // only read when the list has entries.
        selectType(0);
        LogUtil.getLogger(getClass().getName()).info(
                "DKCommonFragment--onCreateView");
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Puts the questions of type idx into the list by building a new adapter each time. idx must
     * lie between 0 and size minus 1, and getQuestions must return an ArrayList for the cast to
     * succeed.
     */
    final void selectType(int idx) {
        if (questionTypes == null) {
            return;
        }
        if (questionTypes.size() == 0) {
            return;
        }
        // 填充列表
        questionItems = (ArrayList<QuestionItem>) questionTypes.get(idx)
                .getQuestions();
        questionAdapter = new QuestionTitleAdapter(context, questionItems);
        questionList.setAdapter(questionAdapter);
    }

    /**
     * 添加问题类型按钮
     */
    @SuppressWarnings("deprecation")
    private void addTypeButtons() {
        if (questionTypes == null) {
            return;
        }
        if (questionTypes.size() == 0) {
            return;
        }
        // Each button is inserted at position idx, so the buttons keep the order of questionTypes;
        // for example, three types give buttons at positions 0, 1 and 2.
        for (int idx = 0; idx < questionTypes.size(); idx++) {
            // The item layout follows the orientation: item_type in landscape and item_port in
            // portrait, to match the outer layout chosen in onCreateView.
            int resId = ResourceUtil
                    .getLayoutId(
                            context,
                            DialogHelper.getInstance().isLandscape() ? "dk_fragment_common_item_type"
                                    : "dk_fragment_common_item_port");
            View v = inflater.inflate(resId, null, false);
            Button typeButton = (Button) v.findViewById(ResourceUtil.getViewId(
                    context, "dk_btn_customer_type"));
            // The tag holds the type index and is the only link from a clicked button back to its
            // QuestionType.
            typeButton.setTag(idx);
            typeButton.setText(questionTypes.get(idx).getName());
            typeButton.setOnClickListener(typeClickListener);
            // In portrait each button gets an 8 dp right margin, converted to pixels for the
            // screen density, so neighbouring buttons don't touch.
            if (!DialogHelper.getInstance().isLandscape()) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, DimensionUtil.dpToPx(context, 8.0F), 0);
                v.setLayoutParams(param);
            }
            questionTypeLayout.addView(v, idx);
            // Only the button at selectedIndex gets the pressed background; the others keep the
            // background from their layout.
            if (idx == selectedIndex) {
                typeButton.setBackgroundResource(ResourceUtil.getDrawableId(
                        context, "dk_bg_other_pay_press"));
            }
        }
    }

    /**
     * Lets the owning page find out whether a question's detail is on screen before it decides
     * what back does.
     */
    public boolean isDetailShown() {
        return detailShown;
    }

    /**
     * Hides the detail panel and shows the list again. In portrait it also shows the title row and
     * the type scroller again.
     */
    public void showQuestionList() {
        detailShown = false;
        questionDetailLayout.setVisibility(View.GONE);
        questionListLayout.setVisibility(View.VISIBLE);
        if (!DialogHelper.getInstance().isLandscape()) {
            titleLayout.setVisibility(View.VISIBLE);
            landscapeTypeScroll.setVisibility(View.VISIBLE);
        }
    }

}
