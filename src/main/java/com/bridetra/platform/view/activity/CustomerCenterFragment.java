/*
 * Hosts the customer center page, which has three tabs: common questions, submit a question and
 * the user's own questions. onCreate inflates the layout, reads the tab titles and asks the
 * platform activity for customer data. The reply comes back through handleEvent: on success it
 * stores the question lists and builds the tabs, and on failure it shows the error panel or the
 * login dialog. The tabs live in the pages list, which CustomerPagerAdapter reads by index
 * alongside pageTitles. handleBack uses pages and currentIndex to choose between closing a
 * question detail and finishing the activity.
 */
package com.bridetra.platform.view.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.EventType;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.response.ErrorResult;
import com.bridetra.platform.response.QuestionResponse;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.model.PrivateQuestion;
import com.bridetra.platform.ui.model.QuestionType;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.BasePage;
import com.bridetra.platform.view.page.DKTabPageIndicator;

import java.util.ArrayList;

public class CustomerCenterFragment extends BasePage {

    private ImageView closeButton = null;
    ViewPager viewPager = null;

    private DKTabPageIndicator pageIndicator = null;
    private FragmentPagerAdapter pagerAdapter = null;

    /**
     * The index into pages of the tab that handleBack treats as current; it starts at 0, the
     * common questions tab.
     */
    int currentIndex;
    /**
     * Built in initViews in the same order as the fragments added in initPages; its length sets
     * the adapter's page count.
     */
    String[] pageTitles;
    /**
     * Created in initViews and filled by initPages; handleBack treats a null or empty list as
     * having no tabs and finishes the activity.
     */
    ArrayList<Fragment> pages;

    private ArrayList<QuestionType> questionTypes;
    private ArrayList<QuestionType> faqItems;
    private ArrayList<PrivateQuestion> privateItems;

    /**
     * Holds each new tab in turn while initPages runs and ends up holding the private questions
     * tab.
     */
    private ServiceFragment currentFragment;

    private String serviceTitle;

    // 错误布局
    FrameLayout networkErrorLayout;
    // 进度条布局
    LinearLayout progressLayout;

    // 返回按钮
    private View.OnClickListener backClickListener = new BackClickListener(
            this);

    private View.OnClickListener closeClickListener = new CloseDialogListener(
            this);

    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
            this);

    /**
     * initPages makes it visible, together with the pager and the indicator, once the data has
     * arrived.
     */
    private LinearLayout regionLayout;

    @Override
    public void onStart() {
        super.onStart();
        // 隐藏软键盘
        DkPlatform.getInstance().getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public CustomerCenterFragment(Context context) {
        super(context);
        // Points DialogManager at the platform activity so that showLoginDialog in handleEvent has
        // an activity to show on.
        DialogManager.getInstance().setActivity(
                DkPlatform.getInstance().getActivity());
    }

    @Override
    public void onCreate(Object msg) {
        // initViews ends by requesting data, so the request goes out before setListeners runs;
        // setListeners is empty, and the click listeners are set inside initViews.
        initViews();

        setListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // DialogHelper stays disabled while this page shows, and onStop enables it again; the two
        // calls must stay paired.
        DialogHelper.getInstance().setEnabled(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        DialogHelper.getInstance().setEnabled(true);

    }

    @Override
    public void handleEvent(EventType eventType, Object data)

    {
        // On success, data must be a QuestionResponse. The three lists and the title are kept in
        // fields because initPages builds the fragments from them.
        if (eventType == EventType.ET_LoginSucess) {
            QuestionResponse response = (QuestionResponse) data;

            questionTypes = (ArrayList<QuestionType>) response
                    .getQuestionTypes();
            faqItems = (ArrayList<QuestionType>) response.getFaqItems();
            privateItems = (ArrayList<PrivateQuestion>) response
                    .getPrivateItems();
            serviceTitle = response.getServiceTitle();
            initPages();
        } else if (eventType == EventType.ET_LoadFailedByNetwork) {
            if (NetworkUtil.isNetworkAvailable() == false) {
                showNetworkError(null);
            } else {
                showNetworkError(null);
            }
        } else if (eventType == EventType.ET_LoadFailedByNeedLogin) {
            DialogManager.getInstance().showLoginDialog();
        } else if (eventType == EventType.ET_LoadFailedByTimeOut) {
            // The timeout text is a format string, and its placeholder is filled with an empty
            // string.
            String errorMsg = context
                    .getString(ResourceUtil.getStringId(context,
                            "dk_tip_payment_network_time_out"));
            errorMsg = String.format(errorMsg, "");
            showNetworkError(errorMsg);
        } else if (eventType == EventType.ET_LoadFailedByOther) {
            // Here data must be an ErrorResult; its error string fills the placeholder of the
            // request-error text.
            ErrorResult result = (ErrorResult) data;
            String errString = context.getString(ResourceUtil.getStringId(
                    context, "dk_user_request_error"));
            errString = String.format(errString, result.getErrorString());
            showNetworkError(errString);
        }
    }

    /**
     * 初始化基本View
     */
    private void initViews() {
        rootView = (ViewGroup) View.inflate(context,
                ResourceUtil.getLayoutId(context, "dk_user_customer_center"),
                null);

        String lbQuestion = context.getString(ResourceUtil.getStringId(context,
                "dk_customer_my_question"));
        String lbSubmit = context.getString(ResourceUtil.getStringId(context,
                "dk_customer_submit_question"));
        String lbCommon = context.getString(ResourceUtil.getStringId(context,
                "dk_customer_common_question"));
        // Tab order is common questions, submit a question, then my questions; initPages must add
        // the fragments in the same order.
        pageTitles = new String[] { lbCommon, lbSubmit, lbQuestion };
        // An existing list is kept, so a second run of initViews does not drop pages that were
        // already built.
        if (null == pages) {
            pages = new ArrayList<Fragment>();
        }

        closeButton = (ImageView) findView(ResourceUtil.getViewId(context,
                "dk_payment_iv_close"));
        closeButton.setOnClickListener(closeClickListener);
        TextView titleView = (TextView) findView(ResourceUtil.getViewId(
                context, "dk_tv_title"));
        LinearLayout backButton = (LinearLayout) findView(ResourceUtil
                .getViewId(context, "dk_layout_payment_back"));
        networkErrorLayout = (FrameLayout) findView(ResourceUtil.getViewId(
                context, "dk_layout_net_work_error"));
        progressLayout = (LinearLayout) findView(ResourceUtil.getViewId(
                context, "dk_layout_progress_customer"));

        regionLayout = (LinearLayout) findView(ResourceUtil.getViewId(context,
                "dk_layout_customer_region"));

        backButton.setOnClickListener(backClickListener);

        titleView.setText(ResourceUtil.getStringId(context,
                "dk_customer_center_title"));

        // Fetching starts as soon as the views exist.
        loadCustomerData();

    }

    /**
     * Sends ET_LoadCustomerData along with getParams(), tagged with this page's viewType, which
     * setViewType sets to VT_DeskToolsCSView.
     */
    final void loadCustomerData() {
        DkPlatform.getInstance()
                .getActivity()
                .requestData(viewType, EventType.ET_LoadCustomerData, null,
                        getParams());
    }

    /**
     * A null tipMessage keeps whatever text the error view already shows. Each call sets a new
     * RetryClickListener and replaces the progress panel with the error panel.
     */
    private void showNetworkError(String tipMessage) {
        Button retryButton = (Button) findView(ResourceUtil.getViewId(context,
                "dk_btn_customer_retry"));
        TextView errorTip = (TextView) findView(ResourceUtil.getViewId(context,
                "dk_tv_network_error"));
        if (null != tipMessage) {
            errorTip.setText(tipMessage);
        }
        retryButton.setOnClickListener(new RetryClickListener(this));
        progressLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Runs after customer data has arrived: builds the three tabs from the stored lists, attaches
     * them to the pager and shows the tab area.
     */
    private void initPages() {
        viewPager = (ViewPager) findView(ResourceUtil.getViewId(context,
                "dk_customer_touch_page"));
        pageIndicator = (DKTabPageIndicator) findView(ResourceUtil.getViewId(
                context, "dk_customer_page_indicator"));
        currentFragment = new CommonQuestionFragment(context, questionTypes);
        pages.add(currentFragment);
        currentFragment = new SubmitFragment(context, faqItems, serviceTitle);
        pages.add(currentFragment);
        currentFragment = new PrivateQuestionFragment(context, privateItems);
        pages.add(currentFragment);
        // currentFragment now holds the private questions tab. Its submit listener is set here,
        // before its view exists, because onCreateView reads the field only once.
        if ((currentFragment instanceof PrivateQuestionFragment)) {
            ((PrivateQuestionFragment) currentFragment).submitClickListener = new TabSwitchClickListener(
                    this);
        }

        // The adapter uses the activity's support FragmentManager and reads pages and pageTitles
        // from this page.
        pagerAdapter = new CustomerPagerAdapter(this, DkPlatform.getInstance().getActivity().getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator is bound to the pager after the adapter is set, and the page-change
        // listener is registered on the indicator, not on the pager.
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setOnPageChangeListener(pageChangeListener);
        // Swaps the progress panel for the region, the pager and the indicator.
        progressLayout.setVisibility(View.GONE);
        regionLayout.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        pageIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void setViewType() {
        viewType = ViewType.VT_DeskToolsCSView;
    }

    /**
     * With no tabs, back finishes the activity. If the current tab is the common questions tab and
     * a detail is open, back returns to the list and keeps the activity; in every other case it
     * finishes the activity. For example, with three tabs, currentIndex 0 and a detail shown,
     * showQuestionList runs.
     */
    public void handleBack() {
        if (null == pages) {
            DkPlatform.getInstance().getActivity().finish();
            return;
        }
        if (0 == pages.size()) {
            DkPlatform.getInstance().getActivity().finish();
            return;
        }
        if (pages.get(currentIndex) instanceof CommonQuestionFragment) {
            if (((CommonQuestionFragment) pages.get(currentIndex))
                    .isDetailShown()) {
                ((CommonQuestionFragment) pages.get(currentIndex))
                        .showQuestionList();
            } else {
                DkPlatform.getInstance().getActivity().finish();
            }
        } else {
            DkPlatform.getInstance().getActivity().finish();
        }

    }

}
