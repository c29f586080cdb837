/*
 * Builds the customer-service question form. onCreateView inflates the layout for the current
 * orientation, binds the fields, and adds one button per question type with the first one
 * preselected. validateInput checks the question text and the optional phone number, and
 * submitQuestion posts them with the selected type id and a user-type code. applyType switches the
 * form between the in-game question hint and the free-text question for a type id. selectedType,
 * selectedIndex, typeContainer and the two EditTexts are package-visible state that the listeners
 * built with this fragment can reach.
 */
package com.bridetra.platform.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.BDPlatformUser.UserType;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.ui.model.QuestionType;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.dialog.DimensionUtil;
import com.bridetra.platform.ui.dialog.PhoneValidator;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class SubmitFragment extends ServiceFragment {
    private Button submitButton;
    /**
     * Id of the chosen question type. It is set to the first type's id when the buttons are added
     * and stays null when the type list is null or empty.
     */
    String selectedType;
    LinearLayout typeContainer;
    /**
     * Each loop pass assigns a fresh list, so no two buttons share a tag object; afterwards the
     * field holds the last button's tag.
     */
    private ArrayList<String> typeTags;
    EditText questionEdit;
    EditText phoneEdit;
    private ArrayList<QuestionType> questionTypes;
    private String hint;
    private LinearLayout contentLayout;
    private RelativeLayout logoLayout;
    private LinearLayout gameQuestionLayout;
    private TextView hintText;
    /**
     * Index of the chosen type button inside typeContainer, set to 0 along with the first button.
     */
    int selectedIndex;
    /**
     * Built once per fragment during construction, before onCreateView binds any views; every type
     * button shares this one instance.
     */
    private View.OnClickListener typeClickListener = new CategoryClickListener(
            this);
    private View.OnClickListener submitClickListener = new SubmitClickListener(
            this);

    /**
     * questionTypes may be null or empty, in which case no type buttons are made. hint becomes the
     * text of hintText in onCreateView.
     */
    public SubmitFragment(Context context, ArrayList<QuestionType> questionTypes,
                          String hint) {
        super(context);
        this.questionTypes = questionTypes;
        this.hint = hint;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // DialogHelper picks the portrait or landscape layout. The view is inflated without
        // attaching to container, because the fragment manager adds the returned view itself.
        View rootView = inflater.inflate(DialogHelper.getInstance()
                .getOrientationResId(context, "dk_fragment_submit_portrait",
                        "dk_fragment_submit_landscape"), container, false);

        questionEdit = (EditText) rootView.findViewById(ResourceUtil.getId(context, "dk_et_submit_question"));
        phoneEdit = (EditText) rootView.findViewById(ResourceUtil.getId(context, "dk_et_submit_phone"));
        submitButton = (Button) rootView.findViewById(ResourceUtil.getId(context, "dk_btn_submit_question"));
        typeContainer = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "dk_layout_question_type"));
        contentLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "dk_layout_question_submit_content"));
        logoLayout = (RelativeLayout) rootView.findViewById(ResourceUtil.getId(context, "dk_layout_baidu_logo"));
        gameQuestionLayout = (LinearLayout) rootView.findViewById(ResourceUtil.getId(context, "dk_layout_question_gamequestion"));
        hintText = (TextView) rootView.findViewById(ResourceUtil.getId(context, "dk_hint_question_gamequestion"));
        hintText.setText(hint);

        phoneEdit.setKeyListener(new PhoneKeyListener(this));

        // Must run after questionEdit and the three layouts are bound, because adding the first
        // button calls applyType, which changes them.
        addTypeButtons();
        fillServiceInfo(rootView);
        submitButton.setOnClickListener(submitClickListener);

        LogUtil.getLogger(getClass().getName()).debug("DKSubmitFragment--onCreateView");

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure: it focuses the field,
     * sets the error background and shows a toast. It returns true only when every check passes.
     * The trimmed question must have at least 10 characters; for example "  too short " trims to
     * "too short", 9 characters, and fails. The phone is optional. When non-empty after trimming,
     * the raw text, spaces included, must be exactly 11 characters and must pass PhoneValidator.
     */
    final boolean validateInput() {
        boolean result = false;
        if ("".equals(questionEdit.getText().toString().trim())) {
            questionEdit.requestFocus();
            questionEdit.setBackgroundResource(ResourceUtil.getDrawableId(
                    context, "dk_editview_pay_wrong"));
            ToastUtil.showToast(context, context.getString(ResourceUtil.getStringId(
                    context, "dk_customer_question_text")));
            questionEdit.setPadding(
                    DimensionUtil.dpToPx(context, 4),
                    DimensionUtil.dpToPx(context, 4), 0, 0);
        } else if (questionEdit.getText().toString().trim().length() < 10) {
            questionEdit.requestFocus();
            questionEdit.setBackgroundResource(ResourceUtil.getDrawableId(
                    context, "dk_editview_pay_wrong"));
            ToastUtil.showToast(context, context.getString(ResourceUtil.getStringId(
                    context, "dk_customer_question_less_text")));
            questionEdit.setPadding(
                    DimensionUtil.dpToPx(context, 4),
                    DimensionUtil.dpToPx(context, 4), 0, 0);
        } else if (!"".equals(phoneEdit.getText().toString().trim())
                && 11 != phoneEdit.getText().length()) {
            phoneEdit.requestFocus();
            // On a phone error the question field gets its normal selector back, so only the phone
            // field shows the error background.
            questionEdit.setBackgroundResource(ResourceUtil.getDrawableId(
                    context, "dk_payment_edittext_selector"));
            phoneEdit.setBackgroundResource(ResourceUtil.getDrawableId(context,
                    "dk_editview_pay_wrong"));
            ToastUtil
                    .showToast(context,
                            context.getString(ResourceUtil
                                    .getStringId(
                                            context,
                                            "dk_toast_error_credit_phone_length")));
            questionEdit.setPadding(
                    DimensionUtil.dpToPx(context, 4),
                    DimensionUtil.dpToPx(context, 4), 0, 0);
        } else if (!"".equals(phoneEdit.getText().toString().trim())
                && PhoneValidator.isInvalidPhone(phoneEdit.getText()
                .toString().trim())) {
            phoneEdit.requestFocus();
            questionEdit.setBackgroundResource(ResourceUtil.getDrawableId(
                    context, "dk_payment_edittext_selector"));
            phoneEdit.setBackgroundResource(ResourceUtil.getDrawableId(context,
                    "dk_editview_pay_wrong"));
            ToastUtil.showToast(context, context.getString(ResourceUtil
                    .getStringId(context, "dk_phonenum_rule_error")));
            questionEdit.setPadding(
                    DimensionUtil.dpToPx(context, 4),
                    DimensionUtil.dpToPx(context, 4), 0, 0);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Inflates one item per question type, using the landscape or portrait item layout, and adds
     * it to typeContainer at its list position. A null or empty list adds nothing.
     */
    private void addTypeButtons() {
        if (questionTypes == null || questionTypes.size() == 0) {
            return;
        }

        for (int i = 0; i < questionTypes.size(); i++) {
            View view = inflater.inflate(ResourceUtil.getLayoutId(
                    context, DialogHelper.getInstance().isLandscape() ?
                            "dk_fragment_common_item_type"
                            : "dk_fragment_common_item_port"), null, false);
            Button buttonType = (Button) view.findViewById(ResourceUtil.getId(
                            context, "dk_btn_customer_type"));
            // Tag holds the button's position and the type id
            typeTags = new ArrayList<String>();
            // The position is stored as a decimal string, such as "0" for the first button.
            typeTags.add(new StringBuilder(String.valueOf(i)).toString());
            typeTags.add(questionTypes.get(i).getId());
            buttonType.setTag(typeTags);
            buttonType.setText(questionTypes.get(i).getName());
            buttonType.setOnClickListener(typeClickListener);
            // The item was inflated with no parent, so its layout's own root params are not
            // applied. In portrait it is given wrap-content size and an 8 dp right margin here.
            if (!DialogHelper.getInstance().isLandscape()) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.setMargins(0, 0, DimensionUtil.dpToPx(context, 8), 0);
                view.setLayoutParams(param);
            }
            typeContainer.addView(view, i);
            // The first button starts selected: its index and id are recorded, it gets the pressed
            // background, and applyType sets up the form. For example, a first type with id "1"
            // shows the in-game question layout.
            if (0 == i) {
                selectedIndex = 0;
                selectedType = questionTypes.get(i).getId();
                buttonType
                        .setBackgroundResource(ResourceUtil
                                .getDrawableId(
                                        context,
                                        "dk_bg_other_pay_press"));
                applyType(selectedType);
            }
        }
    }

    /**
     * Shows a progress dialog and posts the question, only when a user with a non-null type is
     * found, as only the post's answer takes the dialog down.
     */
    final void submitQuestion() {
        // Codes sent to the server: 1 for Bridetra, 2 for 91, 3 for Baidu. A Baidu user stays 0 when
        // k.a().b(...) is true and the user is a guest.
        int userType = 0;
        // The user comes from k.a().g with the platform's context, and the branches below turn its
        // type into the code sent to the server.
        BDPlatformUser user = k.a().g(
                DkPlatform.getInstance().getContext());
        if (user != null) {
            UserType uType = user.getUserType();
            if (uType != null) {
                {
                    if (uType == UserType.Baidu) {
                        if (!k.a()
                                .b(DkPlatform.getInstance()
                                        .getContext())
                                || !user.isGuest()) {
                            userType = 3;
                        }
                    } else if (uType == UserType._91) {
                        userType = 2;
                    } else if (uType == UserType.Bridetra) {
                        userType = 1;
                    }

                    // A user whose type matches none of the three branches is still submitted,
                    // with code 0.
                    DialogManager.getInstance().showProgressDialog(
                            context.getString(ResourceUtil.getStringId(context,
                                    "dk_tip_progress_pay_info")), false);
                    // The question and phone are trimmed again, matching the values validateInput
                    // checked. The user-type code goes out as a decimal string, such as "3".
                    String content = ParamBuilder.getInstance()
                            .buildCustomerSubmit(selectedType,
                                    questionEdit.getText().toString().trim(),
                                    phoneEdit.getText().toString().trim(),
                                    new StringBuilder(String.valueOf(userType)).toString());
                    // Posts to DK_CUSTOMER_SUBMIT_URL with request code 61;
                    // CustomerSubmitCallback, built on this fragment, receives the reply.
                    HttpRequestManager
                            .getInstance()
                            .sendRequest(Constants.DK_CUSTOMER_SUBMIT_URL, 61,
                                    content,
                                    new CustomerSubmitCallback(this));
                }
            }
        }
    }

    /**
     * Id "1" hides the free-text area and shows the in-game question layout, with the logo
     * INVISIBLE so it still takes space. Every other id shows the question area and logo and sets
     * the hint: "2" gives the recharge text, "3" the account text, and anything else the general
     * tip. type must not be null, since equals is called on it.
     */
    void applyType(String type) {
        if (type.equals("1")) {
            contentLayout.setVisibility(View.GONE);
            logoLayout.setVisibility(View.INVISIBLE);
            gameQuestionLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            logoLayout.setVisibility(View.VISIBLE);
            gameQuestionLayout.setVisibility(View.GONE);
            if(type.equals("2")) {
                questionEdit.setHint(ResourceUtil.getStringId(context, "dk_customer_submit_recharge_text"));
            } else if(type.equals("3")) {
                questionEdit.setHint(ResourceUtil.getStringId(context, "dk_customer_submit_account_text"));
            } else {
                questionEdit.setHint(ResourceUtil.getStringId(context, "dk_customer_tip_submit_text"));
            }
        }
    }
}
