/*
 * Shows the user's gift list and connects to a helper app's service to send gift requests.
 * onCreate inflates a portrait or landscape layout, finds the views, sets the listeners, asks the
 * platform activity for gift data and binds the service. handleEvent fills the list or the empty
 * view on success and shows the error panel or the login dialog on failure. The binding is
 * released in onStop and made again in onStart or refreshGifts. giftService, which sendGiftRequest
 * uses, is cleared on stop.
 */
package com.bridetra.platform.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.EventType;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.response.ErrorResult;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.dialog.DialogStateHelper;
import com.bridetra.platform.ui.model.GiftItem;
import com.bridetra.platform.ui.model.GiftsResponse;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.UserUtil;
import com.bridetra.platform.view.BasePage;
import com.bridetra.platform.widget.ProgressDialog;
import com.bridetra.helper.remote.aidl.service.RemoteCallService;

import java.util.ArrayList;

public class GiftsFragment extends BasePage {

    /**
     * Hidden while gifts load and shown again once they arrive.
     */
    private View accountShadow;

    // 列表
    private ListView giftsList;

    // 错误布局
    FrameLayout networkErrorLayout;

    private LinearLayout headLayout;

    private LinearLayout headerView;

    private TextView titleView;

    private ImageView backButton;

    private ImageView closeButton;

    // 空布局相关
    private RelativeLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTextView;

    // 提示相关
    RelativeLayout tipsBar;
    private ImageView tipsIcon;
    private TextView tipsTextView;
    private ImageView tipsCloseButton;
    /**
     * When true, onStop leaves DialogHelper disabled instead of re-enabling it. The page showing
     * again clears it.
     */
    boolean skipRefresh = false;

    /**
     * Its maximum is set to 100 in initViews, and it starts hidden.
     */
    ProgressBar progressBar;

    int progressValue;

    LinearLayout accountProgressLayout;

    private ProgressDialog helper;

    private View.OnClickListener backClickListener = new CloseClickListener(this);

    private View.OnClickListener tipsCloseListener = new HideTipsClickListener(this);

    // 点击Tips
    View.OnClickListener tipsClickListener = new DownloadClickListener(this);

    View.OnClickListener giftClickListener = new LoginClickListener(this);

    private View.OnClickListener closeClickListener = new FinishClickListener(
            this);

    private String accountName;

    private String gameId;

    private RelativeLayout giftsLayout;

    /**
     * Set on the list only when there is at least one gift; onResume and refreshGifts call
     * notifyDataSetChanged on it.
     */
    BaseAdapter giftsAdapter = new GiftsAdapter(this);

    Handler progressHandler = new ProgressHandler(this);

    /**
     * When this is null or empty, handleEvent shows the empty layout instead of the list.
     */
    ArrayList<GiftItem> gifts;

    /**
     * Null when no binding is held; onStart, onStop and refreshGifts check it.
     */
    private GiftServiceConnection serviceConnection;

    /**
     * Cleared in onStop. While it is null, sendGiftRequest sends nothing and refreshGifts binds
     * again.
     */
    RemoteCallService giftService;

    private int requestCode;

    private String requestParams;

    RelativeLayout tipsLayout;

    String giftsTitle;

    String helperInfo;

    String pendingTip;

    String giftHint;

    public GiftsFragment(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Object msg) {
        helper = new ProgressDialog(context);
        // Orientation is read from DkPlatform here, while the layout lookups elsewhere in this
        // package use DialogHelper.
        if (DkPlatform.getInstance().isLandscape()) {
            rootView = (ViewGroup) View.inflate(context,
                    ResourceUtil.getLayoutId(context, "dk_gifts_landscape"),
                    null);
        } else {
            rootView = (ViewGroup) View.inflate(context,
                    ResourceUtil.getLayoutId(context, "dk_gifts_portrait"),
                    null);
        }
        // initViews also sets the listeners and starts loading gifts, so the data request goes out
        // before the service binding starts.
        initViews();
        bindGiftService();
    }

    /**
     * The intent names both a package and an action, so only that package's service can be bound;
     * BIND_AUTO_CREATE creates the service if it isn't running. Each call stores a new
     * GiftServiceConnection in the field.
     */
    private void bindGiftService() {
        Intent intent = new Intent();
        intent.setPackage("com.bridetra.game.helper");
        intent.setAction("com.bridetra.game.helper.ex.uservice.IDKUserService");
        serviceConnection = new GiftServiceConnection(this);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // DialogHelper is disabled while this page shows. Redrawing the list on resume makes the
        // rows reflect anything that changed while the page was hidden.
        DialogHelper.getInstance().setEnabled(false);
        skipRefresh = false;
        giftsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // 隐藏软键盘
        DkPlatform
                .getInstance()
                .getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A restart binds the helper again, as onStop let it go.
        if (null == serviceConnection) {
            bindGiftService();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The connection and the service are cleared so a stop does not unbind twice and no call
        // goes to the unbound service. refreshGifts rebinds when giftService is null.
        if (null != serviceConnection) {
            context.unbindService(serviceConnection);
            serviceConnection = null;
            giftService = null;
        }
        if (!skipRefresh) {
            DialogHelper.getInstance().setEnabled(true);
        }
    }

    private void initViews() {
        headLayout = (LinearLayout) findView(ResourceUtil.getViewId(context,
                "dk_head"));
        titleView = (TextView) headLayout.findViewById(ResourceUtil.getViewId(
                context, "dk_tv_title"));
        titleView.setText(UserUtil.getUserName(context));
        closeButton = (ImageView) headLayout.findViewById(ResourceUtil
                .getViewId(context, "dk_payment_iv_close"));
        closeButton.setOnClickListener(closeClickListener);
        backButton = (ImageView) headLayout.findViewById(ResourceUtil
                .getViewId(context, "dk_iv_payment_back"));

        // Container
        giftsLayout = (RelativeLayout) findView(ResourceUtil.getViewId(context,
                "dk_gifts_layout"));

        // ListView
        giftsList = (ListView) findView(ResourceUtil.getViewId(context,
                "dk_gifts_list"));
        // A cache colour hint of 0, which is transparent, stops the list from drawing a solid fill
        // behind itself while scrolling.
        giftsList.setCacheColorHint(0);
        headerView = (LinearLayout) LayoutInflater
                .from(context)
                .inflate(
                        ResourceUtil
                                .getLayoutId(context, "dk_gifts_lv_header"),
                        null);
        // The header is added before any adapter is set on the list, which older Android versions
        // require.
        giftsList.addHeaderView(headerView);
        // ListView为空的view
        emptyLayout = (RelativeLayout) findView(ResourceUtil.getViewId(context,
                "dk_gifts_not_exist"));
        emptyIcon = (ImageView) findView(ResourceUtil.getViewId(context,
                "dk_gifts_not_exist_iv"));
        emptyTextView = (TextView) findView(ResourceUtil.getViewId(context,
                "dk_gifts_not_exist_tv"));
        // Tips
        tipsBar = (RelativeLayout) findView(ResourceUtil.getViewId(context,
                "dk_gifts_tips"));
        tipsIcon = (ImageView) findView(ResourceUtil.getViewId(context,
                "dk_gifts_tips_iv"));
        tipsTextView = (TextView) findView(ResourceUtil.getViewId(context,
                "dk_gifts_tips_text"));
        tipsCloseButton = (ImageView) findView(ResourceUtil.getViewId(context,
                "dk_gifts_tips_close"));
        progressBar = (ProgressBar) findView(ResourceUtil.getViewId(context,
                "dk_gifts_progress"));

        tipsLayout = (RelativeLayout) findView(ResourceUtil.getViewId(context,
                "dk_gifts_tips_layout"));
        // The tips layout starts visible, and the progress bar starts hidden with a range of 0 to
        // 100.
        tipsLayout.setVisibility(View.VISIBLE);
        progressBar.setMax(100);
        progressBar.setVisibility(View.GONE);

        accountProgressLayout = (LinearLayout) findView(ResourceUtil
                .getViewId(context, "dk_layout_progress_account"));
        accountShadow = findView(ResourceUtil.getViewId(context,
                "dk_account_user_shodow"));

        // 错误布局
        networkErrorLayout = (FrameLayout) findView(ResourceUtil.getViewId(
                context, "dk_layout_net_work_error"));
        // setListeners uses tipsCloseButton, tipsBar and backButton, all found above, so it runs
        // last, just before loading starts.
        setListeners();
        loadGifts();
    }

    @Override
    public void handleEvent(EventType eventType, Object data) {
        // On success, the refresh broadcast goes out first. data must then be a GiftsResponse, and
        // its values are kept in fields for later requests and listeners.
        if (eventType == EventType.ET_LoginSucess) {
            // 发送礼包刷新广播
            sendRefreshBroadcast();

            GiftsResponse response = (GiftsResponse) data;
            gifts = (ArrayList<GiftItem>) response.getGifts();
            giftsTitle = response.getGiftsTitle();
            accountName = response.getAccountName();
            giftHint = response.getGiftHint();
            gameId = response.getGameId();
            helperInfo = response.getHelperInfo();
            // The tips text shows the account name from the response.
            tipsTextView.setText(accountName);

            // A null or empty list shows the empty layout; otherwise the adapter is attached, and
            // it draws the rows.
            if (null == gifts || 0 == gifts.size()) {
                giftsList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                giftsList.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                giftsList.setAdapter(giftsAdapter);
            }

            // 检查Tips
            if (!AppUtil.isAppInstalled(context,
                    "com.bridetra.game.helper", helperInfo)) {
                // The tips bar appears only when AppUtil reports the helper package as not
                // installed for the given helperInfo.
                tipsBar.setVisibility(View.VISIBLE);
            } else {
                tipsBar.setVisibility(View.GONE);
            }

            // Loading is over: the progress panel is hidden and the account area is shown.
            accountProgressLayout.setVisibility(View.GONE);
            accountShadow.setVisibility(View.VISIBLE);

        } else if (eventType == EventType.ET_LoadFailedByNetwork) {
            if (NetworkUtil.isNetworkAvailable() == false) {
                showNetworkError(null);
            } else {
                showNetworkError(null);
            }
        } else if (eventType == EventType.ET_LoadFailedByNeedLogin) {
            // Points the dialog manager at the current platform activity before the login dialog
            // is shown.
            DialogManager.getInstance().setActivity(
                    DkPlatform.getInstance().getActivity());
            DialogManager.getInstance().showLoginDialog();
        } else if (eventType == EventType.ET_LoadFailedByTimeOut) {
            String errorMsg = context.getString(ResourceUtil.getStringId(
                    context, "dk_tip_payment_network_time_out"));
            // The placeholder in the timeout text is filled with an empty string.
            errorMsg = String.format(errorMsg, "");
            showNetworkError(errorMsg);
        } else if (eventType == EventType.ET_LoadFailedByOther) {
            // data must be an ErrorResult; its text fills the placeholder of the request-error
            // message.
            ErrorResult result = (ErrorResult) data;
            String errString = context.getString(ResourceUtil.getStringId(
                    context, "dk_user_request_error"));
            errString = String.format(errString, result.getErrorString());
            showNetworkError(errString);
        }
    }

    /**
     * The views are looked up inside networkErrorLayout. A null tipMessage keeps the current text.
     * The tips bar and the progress panel are hidden, and each call sets a new
     * ReloadClickListener.
     */
    private void showNetworkError(String tipMessage) {
        Button retryButton = (Button) networkErrorLayout
                .findViewById(ResourceUtil.getViewId(context,
                        "dk_btn_customer_retry"));
        TextView errorTip = (TextView) networkErrorLayout
                .findViewById(ResourceUtil.getViewId(context,
                        "dk_tv_network_error"));
        if (null != tipMessage) {
            errorTip.setText(tipMessage);
        }
        tipsBar.setVisibility(View.GONE);
        accountProgressLayout.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.VISIBLE);
        retryButton.setOnClickListener(new ReloadClickListener(this));
    }

    @Override
    protected void setListeners() {
        tipsCloseButton.setOnClickListener(tipsCloseListener);
        tipsBar.setOnClickListener(tipsClickListener);
        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Hides the account area, shows the progress panel and sends ET_LoadGiftsData for this page's
     * viewType; handleEvent clears the progress state on success and on every error path.
     */
    final void loadGifts() {
        accountShadow.setVisibility(View.GONE);
        accountProgressLayout.setVisibility(View.VISIBLE);
        DkPlatform
                .getInstance()
                .getActivity()
                .requestData(viewType, EventType.ET_LoadGiftsData, null,
                        getParams());
    }

    final void requestBaiduSdk() {
        com.baidu.bdgame.sdk.obf.k.a().c(
                DkPlatform.getInstance().getContext(),
                new VisitorUpdateCallback(this));
    }

    /**
     * Sends nothing while DialogStateHelper reports busy or giftService is null. Otherwise it
     * builds the parameters from gameId, the user name and the user account, calls the service
     * with requestCode 8 and logs the returned code. gameId stays null until gift data has loaded,
     * and a RemoteException is printed rather than rethrown.
     */
    final void sendGiftRequest() {
        if (!DialogStateHelper.isBusy()) {
            requestCode = 8;
            requestParams = ParamBuilder.getInstance().buildParams(gameId,
                    UserUtil.getUserName(context),
                    UserUtil.getUserAccount(context));
            try {
                if (null != giftService) {
                    int resultCode = giftService
                            .call(requestCode, requestParams);
                    LogUtil.getLogger(getClass().getName()).info(
                            "code:" + resultCode);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the tips bar and redraws the list. When giftService is null, a new binding is made.
     */
    public void refreshGifts() {
        tipsBar.setVisibility(View.GONE);
        giftsAdapter.notifyDataSetChanged();
        if (null == giftService) {
            // A binding that has not connected is let go before the new one.
            if (null != serviceConnection) {
                context.unbindService(serviceConnection);
            }
            bindGiftService();
        }

    }

    @Override
    protected void setViewType() {
        viewType = ViewType.VT_DeskToolsGiftsView;

    }

    /**
     * Loads the icon of the app this code runs in, found by its own package name; returns null if
     * the package lookup fails.
     */
    public Drawable getAppIcon() {
        Drawable icon = null;
        try {
            PackageManager pkgManager = context.getPackageManager();
            ApplicationInfo info = pkgManager.getApplicationInfo(
                    context.getPackageName(), 0);
            icon = info.loadIcon(pkgManager);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return icon;
    }

    /**
     * Resolves a drawable by its resource name through the older getDrawable(int), which takes no
     * theme.
     */
    final Drawable getDrawableByName(String name) {
        return context.getResources().getDrawable(
                ResourceUtil.getDrawableId(context, name));
    }

    /**
     * Broadcasts the gift refresh action with no extras; handleEvent sends it each time gift data
     * loads.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.bridetra.ACTION_GIFT_REFRESH");
        context.sendBroadcast(intent);
    }
}
