/*
 * Requests activities one page at a time and turns each result into list, empty, error or login
 * UI. initViews wires the views and asks for page 1 through loadPage, which sets loading;
 * handleEvent receives the outcome, clears loading, and on success replaces or extends items,
 * builds the ActivityAdapter on the first non-empty page and advances pageIndex. loginReady and
 * loading together gate further loads from scrolling. Item taps and sendRequest reach the helper
 * through remoteService, which this file only reads or clears, so every call site checks it for
 * null first.
 */
package com.bridetra.platform.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.platformsdk.BDPlatformUser;
import com.baidu.platformsdk.BDPlatformUser.UserType;
import com.bridetra.helper.remote.aidl.service.RemoteCallService;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.EventType;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.response.ErrorResult;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.ui.dialog.DialogHelper;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.dialog.DialogStateHelper;
import com.bridetra.platform.ui.model.ActInfoResponse;
import com.bridetra.platform.ui.model.ActivityInfo;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.LogUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.UserUtil;
import com.bridetra.platform.view.BasePage;
import com.bridetra.platform.view.LoadingDialog;

import java.util.ArrayList;

/**
 * Activity list page. Binds the helper app's remote service on create and again on a restart, unbinds
 * it on stop, and loads activities page by page as the list scrolls.
 */
public class ActivityPage extends BasePage {

	/**
	 * Package targeted by the bind intent and checked by AppUtil.isAppInstalled before the tips
	 * bar is hidden or an item is sent to the helper.
	 */
	private static final String SERVICE_PKG_NAME = "com.bridetra.game.helper";

	/**
	 * Used as the intent action when binding.
	 */
	private static final String SERVICE_IMPL_CNAME = "com.bridetra.game.helper.ex.uservice.IDKUserService";
	
	private LoadingDialog dataLoader;

	private ListView activityList;

	private ImageView closeImageView;

	private ImageView backImageView;

	private TextView tipsBarUserName;

	private RelativeLayout giftsLayout;

	RelativeLayout tipsLayout;

	/**
	 * Latest percent received by progressHandler.
	 */
	int count;

	ProgressBar progressBar;

	/**
	 * Assigned nowhere in this file except to null, so each call site checks it before calling.
	 */
	RemoteCallService remoteService;

	/**
	 * Code passed to remoteService.call: 2 for an item tap with activity params, 8 for sendRequest
	 * with user params.
	 */
	private int actionType;

	private LinearLayout headLayout;

	private TextView titleView;

	private ImageView notExistImageView;

	private TextView notExistTextView;

	private RelativeLayout notExistLayout;

	private ImageView tipsCloseImage;

	private ImageView tipsBarImageView;
	
	private String requestParams;

	private String userName;
	
	private String sessionId;
	
	private PaymentServiceConnection serviceConnection;

	FrameLayout networkErrorLayout;

	LinearLayout loadingLayout;

	private View shadowView;

	String appName;
	
	String appId;
	
	private String userAccount;
	
	RelativeLayout tipsBarLayout;

	private ActivityAdapter adapter;

	/**
	 * Read directly by ActivityAdapter; replaced when page 1 arrives and appended to for later
	 * pages.
	 */
	ArrayList<ActivityInfo> items;
	
	/**
	 * Set on every successful load; an empty later page clears both, and because the scroll
	 * listener needs loginReady, no further pages are asked for.
	 */
	boolean loginReady = false;
	boolean dataReady = false;
	
	/**
	 * Next page to request; it grows by one only after a non-empty page, so while it is 1 no
	 * activities have been shown yet.
	 */
	int pageIndex = 1;

	/** A page has been asked for and has not come back yet, so scrolling asks for no other. */
	boolean loading = false;
	
	String checkedLevel;

	/** The id of the helper download that the tips bar started. */
	String statusText;
	
	/**
	 * This is set before the BDUSS login prompt, so that onStop leaves dialogs disabled while that
	 * prompt is up. The page showing again clears it.
	 */
	boolean bdussRequested = false;

	public ActivityPage(Context context) {
		super(context);
	}
	
	
	@Override
	public void onCreate(Object ob) {
		// rootView must be set before initViews, which looks every view up with findView.
		dataLoader = new LoadingDialog(context);
		if (DkPlatform.getInstance().isLandscape()) {
			rootView = (ViewGroup) View.inflate(
					context,
					ResourceUtil.getLayoutId(context, "dk_activity_landscape"),
					null);
		}
		else {
			rootView = (ViewGroup) View
					.inflate(context, ResourceUtil
							.getLayoutId(context, "dk_activity_portrait"), null);
		}

		// initViews also requests page 1, so the data request goes out before the service bind.
		initViews();
		//绑定服务
		bindUserService();
	}

	private void bindUserService() {
		// 绑定服务
		Intent intent = new Intent();
		// setPackage makes the intent explicit to the helper package; BIND_AUTO_CREATE starts its
		// service if it is not running.
		intent.setPackage(SERVICE_PKG_NAME);
		intent.setAction(SERVICE_IMPL_CNAME);

		// A new connection per bind; onStart and refresh use a null serviceConnection or
		// remoteService to decide when to bind again.
		serviceConnection = new PaymentServiceConnection(this);
		context.bindService(intent, serviceConnection, context.BIND_AUTO_CREATE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Dialogs stay disabled while this page is in front; the adapter is null until the first
		// non-empty page arrives.
		DialogHelper.getInstance().setEnabled(false);
		bdussRequested = false;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		//隐藏软键盘
		Activity activity = DkPlatform.getInstance()
				.getActivity();
		// Keeps the soft keyboard hidden whenever the page starts.
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// A restart binds the helper again, as onStop let it go.
		if (serviceConnection == null) {
			bindUserService();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		//解绑服务
		if (serviceConnection != null) {
			// The fields are nulled after unbinding so a second onStop does not unbind twice, and no
			// call goes to the unbound service.
			context.unbindService(serviceConnection);
			serviceConnection = null;
			remoteService = null;
		}
		// 当前页面隐藏，重新启用对话框
		if (!bdussRequested) {
			DialogHelper.getInstance().setEnabled(true);
		}
		
	}

	/**
	 * 初始化页面控件
	 */
	private void initViews() {
		// 标题和关闭按钮
		headLayout = (LinearLayout) findView(ResourceUtil.getId(context, "dk_head"));
		titleView = (TextView) headLayout.findViewById(ResourceUtil.getId(
				context, "dk_tv_title"));
		titleView.setText("活动");
		closeImageView = (ImageView) headLayout.findViewById(ResourceUtil
				.getId(context, "dk_payment_iv_close"));
		closeImageView.setOnClickListener(closeClickListener);
		backImageView = (ImageView) headLayout.findViewById(ResourceUtil.getId(
				context, "dk_iv_payment_back"));

		// 活动列表
		giftsLayout = (RelativeLayout) findView(ResourceUtil.getId(context,
				"dk_gifts_layout"));
		activityList = (ListView) findView(ResourceUtil.getId(context,
				"dk_activity_list"));
		// A zero cache color hint is transparent, so the list background shows through while
		// scrolling.
		activityList.setCacheColorHint(0);

		// 无活动信息
		notExistLayout = (RelativeLayout) findView(ResourceUtil.getId(context,
				"dk_act_not_exist"));
		notExistImageView = (ImageView) findView(ResourceUtil.getId(context,
				"dk_act_not_exist_iv"));
		notExistTextView = (TextView) findView(ResourceUtil.getId(context,
				"dk_act_not_exist_tv"));
		
		//打开助手提示
		tipsBarLayout = (RelativeLayout) findView(ResourceUtil.getId(context,
				"dk_act_tips"));
		tipsBarImageView = (ImageView) findView(ResourceUtil.getId(context,
				"dk_act_tips_iv"));
		tipsBarUserName = (TextView) findView(ResourceUtil.getId(context,
				"dk_act_tips_text"));
		tipsCloseImage = (ImageView) findView(ResourceUtil.getId(context,
				"dk_act_tips_close"));
		// progressBar显示安装助手进度
		progressBar = (ProgressBar) findView(ResourceUtil.getId(context,
				"dk_act_progress"));
		
		tipsLayout = (RelativeLayout) findView(ResourceUtil.getId(context,
				"dk_act_tips_layout"));

		// The tips text shows and the bar stays hidden until progressHandler reports a percent
		// above zero; max 100 matches those percent values.
		tipsLayout.setVisibility(View.VISIBLE);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);

		//账户信息
		loadingLayout = (LinearLayout) findView(ResourceUtil.getId(context,
				"dk_layout_progress_account"));
		shadowView = (View) findView(ResourceUtil.getId(context,
				"dk_account_user_shodow"));
		
		//加载错误
		networkErrorLayout = (FrameLayout) findView(ResourceUtil.getId(context,
				"dk_layout_net_work_error"));

		// Listeners go in before the first request, which passes the field pageIndex, still 1
		// here.
		setListeners();
		
		//请求数据
		loadPage(pageIndex);
	}
	
	@Override
	public void handleEvent(EventType et, Object o) {
		// Every event ends the pending request, including failures, so a later idle scroll may ask
		// again.
		loading = false;
		// ET_LoginSucess carries an ActInfoResponse holding account details and one page of
		// activities.
		if(et == EventType.ET_LoginSucess) {
			dataReady = true;
			loginReady = true;
			ActInfoResponse infoRep = (ActInfoResponse)o;
			appName = infoRep.getAppName();
			userName = infoRep.getUserName();
			userAccount = infoRep.getUserAccount();
			sessionId = infoRep.getSessionId();
			appId = infoRep.getAppId();
			
			tipsBarUserName.setText(userName);
			// A null or empty page on page 1 shows the empty panel and creates no adapter; on a
			// later page it marks the end. pageIndex is not advanced either way, e.g. with pages 1
			// and 2 full and page 3 empty, pageIndex stays 3 and scrolling loads nothing more.
			if(infoRep.getActivities() == null || infoRep.getActivities().size() == 0) {
				if(pageIndex == 1) {
					items = infoRep.getActivities();
					activityList.setVisibility(View.GONE);
					notExistLayout.setVisibility(View.VISIBLE);
				} else {
					loginReady = false;
					dataReady = false;
				}
				
			} else {
				//第一页
				if(pageIndex == 1) {
					// Later pages append and redraw, which relies on the adapter made here, since
					// pageIndex passes 1 only after this branch runs.
					items = infoRep.getActivities();
					activityList.setVisibility(View.VISIBLE);
					notExistLayout.setVisibility(View.GONE);
					adapter = new ActivityAdapter(this);
					activityList.setAdapter(adapter);
					//以后加载
				} else { 
					items.addAll(infoRep.getActivities());
					adapter.notifyDataSetChanged();
				}
				// After page 1 arrives, the next idle scroll at an edge asks for page 2.
				pageIndex++;
				
			}
			
			// 安装助手
			if (AppUtil.isAppInstalled(context, SERVICE_PKG_NAME, appId)) {
				tipsBarLayout.setVisibility(View.GONE);
			} else {
				tipsBarLayout.setVisibility(View.VISIBLE);
			}
			
			// Undoes what loadPage did for page 1.
			loadingLayout.setVisibility(View.GONE);
			shadowView.setVisibility(View.VISIBLE);
			
			
		} else if(et == EventType.ET_LoadFailedByNetwork) {
			if (!NetworkUtil.isNetworkAvailable()) {
				// A null text leaves the error panel's own message in place.
				showError(null);
			} else {
				showError(null);
			}
		} else if(et == EventType.ET_LoadFailedByNeedLogin) {
			// The dialog manager is given the current host activity before the login dialog is
			// shown.
			DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
			DialogManager.getInstance().showLoginDialog();
		} else if(et == EventType.ET_LoadFailedByTimeOut) {
			String format = context
					.getString(ResourceUtil
							.getStringId(context,
									"dk_tip_payment_network_time_out"));
			showError(String.format(format, ""));

		} else if(et == EventType.ET_LoadFailedByOther) {
			// Other failures carry an ErrorResult whose text fills the request-error format.
			ErrorResult er = (ErrorResult)o;
			String result = er.getErrorString();
			String format = context
					.getString(ResourceUtil
							.getStringId(context,
									"dk_user_request_error"));
			showError(String.format(format,result));
		}

	}

	private void showError(String errorText) {
		// Errors show only while no activities have arrived. A failed later page just leaves
		// loading cleared and loginReady set, so the next idle scroll at an edge retries the same
		// pageIndex.
		if(pageIndex == 1) {
			Button reloadButton = (Button) networkErrorLayout.findViewById(ResourceUtil
					.getId(context, "dk_btn_customer_retry"));
			TextView timeOutTextView = (TextView) networkErrorLayout.findViewById(ResourceUtil
					.getId(context, "dk_tv_network_error"));
			if (errorText != null) {
				timeOutTextView.setText(errorText);
			}
			tipsBarLayout.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.GONE);
			networkErrorLayout.setVisibility(View.VISIBLE);
			// A fresh listener is set on each error; it reloads pageIndex, which is 1 whenever
			// this branch runs.
			reloadButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					networkErrorLayout.setVisibility(View.GONE);
					loadingLayout.setVisibility(View.VISIBLE);
					loadPage(pageIndex);
				}
			});
		}

	}

	/**
	 * The back image finishes the host activity, as close does.
	 */
	private OnClickListener openClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			DkPlatform.getInstance().getActivity().finish();
		}
	};

	private OnClickListener tipsCloseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			tipsBarLayout.setVisibility(View.GONE);
		}
	};
	
	private OnClickListener forwardLoginListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			sendRequest();
		}
	};

	@Override
	protected void setListeners() {
		tipsCloseImage.setOnClickListener(tipsCloseListener);
		// Tapping the tips bar is handled by ActivityDownloadClickListener with this page.
		tipsBarLayout.setOnClickListener(new ActivityDownloadClickListener(this));

		backImageView.setOnClickListener(openClickListener);
		
		//设置列表滑动加载
		activityList.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
				switch (scrollState) {
				case OnScrollListener.SCROLL_STATE_IDLE:
					// When scrolling stops at the top or bottom, the current pageIndex is loaded, unless
					// it is still on its way. Because pageIndex is never reset, stopping at the top also
					// asks for the next page, not a refresh.
					if(loginReady && !loading) {
						if (activityList.getFirstVisiblePosition() == 0
								|| activityList.getLastVisiblePosition() == (activityList
										.getCount() - 1)) {
							loadPage(pageIndex);
						}
						
					}
					
					break;
				}
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		activityList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				onActivityItemClick(position);
			}
			
		});

	}

	/**
	 * Routes a tap by the current platform user: a guest goes to loginUser, a UserType.Baidu
	 * account without a BDUSS gets the BDUSS prompt, one with it must have the helper installed
	 * before the item is sent, and any other type is logged out.
	 */
	void onActivityItemClick(int position) {
		BDPlatformUser user = com.baidu.bdgame.sdk.obf.k.a().g(DkPlatform.getInstance().getContext());
		// With no user the tap does nothing.
		if(user != null) {
			if (user.isGuest()) {
				// 游客
				loginUser();
			} else if (user.getUserType() == UserType.Baidu || user.isGuest()) {
				// 普通用户
				if (user.getUserType() == UserType.Baidu
						&& (user.getBaiduBDUSS() == null || user
								.getBaiduBDUSS().equals(""))) {
					// 百度游戏用户中心百度账号无BDUSS
					bdussRequested = true;
					UserUtil.promptBdussLogin(context);
				} else {
					// 检查助手是否安装
					if (!AppUtil.isAppInstalled(context, SERVICE_PKG_NAME,
							appId)) {
						// Without the helper, the install dialog uses appName and appId from the
						// last successful load and nothing is sent.
						DialogManager.getInstance()
								.setActivity(
										DkPlatform.getInstance()
												.getActivity());
						String dlgContentMsg = getStringByName("dk_dialog_install_content_msg");
						DialogManager.getInstance().showInstallDialog(
								dlgContentMsg, appName, appId);
						return;
					} else {
						actionType = 2;
						ParamBuilder pb = ParamBuilder.getInstance();
						// The list position indexes items directly, because the adapter shows
						// items in order.
						String activityParams = pb
								.buildActivityParams(items.get(position).getId());
						try {
							if (remoteService != null) {
								// Only state "1" items are sent; other taps do nothing. The
								// returned code is only logged.
								if(items.get(position).getState().equals("1")) {
									int code = remoteService.call(actionType, activityParams);
									LogUtil.getLogger(
											ActivityPage.this.getClass()
													.getName()).error("code:" + code);
								}
								
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}

					}
				}
			} else {
				// 非百度账号用户
				UserUtil.logoutUser();
			}
			
		}
	}

	private OnClickListener closeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			DkPlatform.getInstance().getActivity().finish();
		}
	};

	// 更新助手下载进度
	Handler progressHandler = new Handler() {

		// Message 1 carries a "present" percent. Above zero swaps the tips text for the bar; 100
		// swaps back only if the tips bar is visible, e.g. 40 shows the bar at 40, while 100 with
		// the bar hidden leaves the progress bar showing.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				count = msg.getData().getInt("present");
				if (count > 0) {
					progressBar.setVisibility(View.VISIBLE);
					progressBar.setProgress(count);
					tipsLayout.setVisibility(View.GONE);
				}
				if (100 == count && tipsBarLayout.getVisibility() == View.VISIBLE) {
					tipsLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * The parameter shadows the field, so callers choose the page. Only page 1 shows the full
	 * loading panel; later pages load silently, and loading stays true until handleEvent runs.
	 */
	final void loadPage(int pageIndex) {
		if (pageIndex == 1) {
			shadowView.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
		}
		loading = true;
		DkPlatform.getInstance().getActivity().requestData(viewType, EventType.ET_LoadActivityData, pageIndex, getParams());
		
	}
	
	/**
	 * Skipped while DialogStateHelper reports busy; the params use the sessionId from the last
	 * successful load, and nothing is sent when no service is connected.
	 */
	final void sendRequest() {
		if (!DialogStateHelper.isBusy()) {
			actionType = 8;
			ParamBuilder pb = ParamBuilder.getInstance();
			requestParams = pb.buildUserParams(sessionId,
					UserUtil.getUserId(context),
					UserUtil.getUserName(context));
			try {
				if (remoteService != null) {
					int code = remoteService.call(actionType, requestParams);
					LogUtil.getLogger(this.getClass().getName()).error(
							"code:" + code);
				}

			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	

	private void loginUser() {
		com.baidu.bdgame.sdk.obf.k.a().c(DkPlatform.getInstance().getContext(),
				new GuestUpgradeCallback());
	}

	class GuestUpgradeCallback implements com.baidu.bdgame.sdk.obf.n<Void> {

		@Override
		public void a(int resultCode, String resultMsg, Void result) {
			// Only result code 0 broadcasts the visitor-update action and finishes the host
			// activity; other codes leave the page as it is.
			if (resultCode == 0) {
				Intent intentUserChanged = new Intent(
						"com.bridetra.ACTION_VISITOR_UPDATE");
				context.sendBroadcast(intentUserChanged);
				// 回到个人首页
				DkPlatform.getInstance().getActivity().finish();
			}

		}

	}


	/**
	 * Hides the tips bar without checking the helper; the next successful load decides its
	 * visibility again.
	 */
	public void refresh() {
		//刷新列表数据
		tipsBarLayout.setVisibility(View.GONE);
		// Before the first page with activities there is no adapter to redraw.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// After onStop both fields are null, so this simply binds anew.
		if (remoteService == null) {
			// A binding that has not connected is let go before the new one.
			if (serviceConnection != null) {
				context.unbindService(serviceConnection);
			}
			bindUserService();
		}
		
	}

	@Override
	protected void setViewType() {
		// loadPage passes this view type with each data request.
		viewType = ViewType.VT_DeskToolsActView;

	}

}
