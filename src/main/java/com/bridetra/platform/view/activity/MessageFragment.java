/*
 * onCreate inflates the centre, wires its views and listeners, shows the spinner, requests the
 * first page of messages and binds the helper's user service, which onStop unbinds. Replies come
 * back through the callback object that each request is given. The list and the detail view share
 * one screen: showMessageDetail hides the list and sets listHidden, and close either restores the
 * list or finishes the activity. claimGift works on messages.get(selectedPosition), so
 * selectedPosition must index the message being shown.
 */
package com.bridetra.platform.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bdgame.sdk.obf.k;
import com.baidu.platformsdk.BDPlatformUser;
import com.bridetra.helper.remote.aidl.service.RemoteCallService;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.ui.model.MessageItem;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.view.BasePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre: the list of messages, 20 a page, and a message's detail page, where the gift
 * that it carries can be claimed.
 */
public class MessageFragment extends BasePage {
    List<MessageItem> messages = new ArrayList<MessageItem>();
    BaseAdapter messageAdapter = new MessageListAdapter(this);
    Handler handler = new MessageHandler(this);
    ListView messageList;
    View footerView;
    View networkErrorLayout;
    View emptyLayout;
    View loadingView;
    View contentLayout;
    private View detailLayout;
    private TextView detailTitle;
    private WebView detailPage;
    Button getButton;
    View getProgressView;
    RemoteCallService messageService;
    private MessageServiceConnection serviceConnection;
    /**
     * Index into messages of the message whose detail is shown; claimGift reads it.
     */
    int selectedPosition;
    int unreadCount;
    /**
     * Number of messages loaded so far; loadMessages derives the next page number from it.
     */
    int loadedCount;
    int totalCount;
    int lastVisibleIndex;
    String headerText;
    String moreUrl;
    boolean showHint;
    boolean listHidden;
    boolean firstLoad = true;
    boolean pageLoading;
    /**
     * True when the shown message's gift is already claimed; showMessageDetail sets it from the
     * message type.
     */
    boolean alreadyGot;
    /**
     * Set while a claim request is out, so a second tap does not send another.
     */
    boolean getInProgress;

    public MessageFragment(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Object extra) {
        rootView = (ViewGroup) View.inflate(context, ResourceUtil.getLayoutId(context, "dk_message_center"), null);
        ((TextView) findView(ResourceUtil.getViewId(context, "dk_tv_title")))
                .setText(getStringByKey("dk_message_center_title"));
        messageList = (ListView) findView(ResourceUtil.getViewId(context, "dk_message_list"));
        footerView = View.inflate(context, ResourceUtil.getLayoutId(context, "dk_message_footer"), null);
        // The footer starts hidden, and passing false for isSelectable keeps it from being clicked
        // as a row.
        footerView.setVisibility(View.GONE);
        messageList.addFooterView(footerView, null, false);
        networkErrorLayout = findView(ResourceUtil.getViewId(context, "dk_layout_net_work_error"));
        emptyLayout = findView(ResourceUtil.getViewId(context, "dk_message_empty"));
        loadingView = findView(ResourceUtil.getViewId(context, "dk_layout_progress_account"));
        contentLayout = findView(ResourceUtil.getViewId(context, "dk_message_content"));
        detailLayout = findView(ResourceUtil.getViewId(context, "dk_message_detail"));
        detailTitle = (TextView) findView(ResourceUtil.getViewId(context, "dk_message_detail_title"));
        detailPage = (WebView) findView(ResourceUtil.getViewId(context, "dk_message_detail_page"));
        detailPage.setWebViewClient(new MessageWebViewClient(this));
        getButton = (Button) findView(ResourceUtil.getViewId(context, "dk_message_get"));
        getProgressView = findView(ResourceUtil.getViewId(context, "dk_message_get_progress"));
        // Runs after all the views it wires have been looked up, since it uses messageList and
        // getButton.
        setListeners();
        loadingView.setVisibility(View.VISIBLE);
        loadMessages();
        Intent intent = new Intent("com.bridetra.game.helper.ex.uservice.IDKUserService").setPackage("com.bridetra.game.helper");
        serviceConnection = new MessageServiceConnection(this);
        // BIND_AUTO_CREATE starts the service if it is not running; the connection is kept in a
        // field so onStop can unbind it.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (serviceConnection != null) {
            // Nulling the field after unbinding keeps a second onStop from unbinding again, which
            // Android rejects with an IllegalArgumentException.
            context.unbindService(serviceConnection);
            serviceConnection = null;
        }
    }

    @Override
    protected void setListeners() {
        findView(ResourceUtil.getViewId(context, "dk_iv_payment_back")).setOnClickListener(new MessageCloseClickListener(this));
        findView(ResourceUtil.getViewId(context, "dk_payment_iv_close")).setOnClickListener(new MessageFinishClickListener(this));
        findView(ResourceUtil.getViewId(context, "dk_btn_customer_retry")).setOnClickListener(new MessageReloadClickListener(this));
        messageList.setOnItemClickListener(new MessageItemClickListener(this));
        getButton.setOnClickListener(new GetGiftClickListener(this));
    }

    @Override
    protected void setViewType() {
        viewType = ViewType.VT_DeskToolsMessageView;
    }

    String getStringByKey(String key) {
        return getStringByName(key);
    }

    /** The page after those loaded, 20 a page. */
    void loadMessages() {
        // The page number rounds loadedCount up to whole pages and adds one: 0 loaded gives page
        // 1, 20 gives page 2, and 21 gives page 3.
        HttpRequestManager.getInstance().sendRequest(Constants.DK_MESSAGE_LIST_URL, 80,
                ParamBuilder.getInstance().buildMessageListParams((loadedCount + 19) / 20 + 1, 20), new MessageListCallback(this));
    }

    /** Back: from a message to the list, from the list out of the centre. */
    public void close() {
        // Going back from the detail notifies the adapter, so the rows redraw from the current
        // messages.
        if (listHidden) {
            listHidden = false;
            detailLayout.setVisibility(View.GONE);
            messageList.setVisibility(View.VISIBLE);
            messageAdapter.notifyDataSetChanged();
        } else {
            DkPlatform.getInstance().getActivity().finish();
        }
    }

    /** The message's page; an unread one is reported read, and a gift it carries can be claimed. */
    void showMessageDetail(MessageItem item) {
        listHidden = true;
        messageList.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
        detailTitle.setText(item.getTitle());
        int type = item.getType();
        // Types 9, 12 and 15 mean the gift is claimed, and 8, 11 and 14 mean it can be claimed.
        // For type 11 the button shows with the get text, for 12 with the got text, and for type 1
        // it is hidden.
        alreadyGot = type == 9 || type == 12 || type == 15;
        // The claim state resets for each message shown, so a spinner left over from the previous
        // message is hidden.
        getInProgress = false;
        getProgressView.setVisibility(View.GONE);
        getButton.setVisibility(alreadyGot || type == 8 || type == 11 || type == 14 ? View.VISIBLE : View.GONE);
        getButton.setText(getStringByKey(alreadyGot ? "dk_message_bt_got" : "dk_message_get"));
        // Only a readFlag of "1" sends request 82; this method leaves the item's own flag
        // unchanged.
        if ("1".equals(item.getReadFlag())) {
            HttpRequestManager.getInstance().sendRequest(Constants.DK_MESSAGE_READ_URL, 82,
                    ParamBuilder.getInstance().buildMessageParams(item.getId()), new EmptyRequestCallback(this));
        }
    }

    void loadDetailPage(String url) {
        // Set before loadUrl, so the flag is already true when the load starts.
        pageLoading = true;
        detailPage.loadUrl(url);
    }

    /** The claim of the shown message's gift; a guest must first become a Baidu user. */
    void claimGift() {
        BDPlatformUser user = k.a().g(DkPlatform.getInstance().getContext());
        // For a guest, k.a().c is called with a MessageVisitorUpdateCallback, and nothing is
        // claimed in this call.
        if (user != null && user.isGuest()) {
            k.a().c(DkPlatform.getInstance().getContext(), new MessageVisitorUpdateCallback(this));
            return;
        }
        // A gift already claimed, or a claim already out, sends no second request.
        if (alreadyGot || getInProgress) return;
        getInProgress = true;
        // The progress view replaces the button until the reply arrives.
        getButton.setVisibility(View.GONE);
        getProgressView.setVisibility(View.VISIBLE);
        HttpRequestManager.getInstance().sendRequest(Constants.DK_MESSAGE_GET_URL, 81,
                ParamBuilder.getInstance().buildMessageParams(messages.get(selectedPosition).getId()),
                new MessageGetCallback(this));
    }

    /** A failed load: the error view, with the text when one is given, and its retry. */
    void showFailDialog(String text) {
        loadingView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // A null text keeps the error text already in the layout.
        if (text != null) {
            ((TextView) findView(ResourceUtil.getViewId(context, "dk_tv_network_error"))).setText(text);
        }
        networkErrorLayout.setVisibility(View.VISIBLE);
    }
}
