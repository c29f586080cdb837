/*
 * Applies one page of the message list reply to MessageFragment. It copies the header text, hint
 * flag, more-link and total, then appends the page's items. It then takes one of three outcomes:
 * an empty screen when there are no messages at all, a "no more" toast with footer removal when
 * this page added none, or a refreshed list with a recounted unread total. Failures show a fail
 * dialog, or the login prompt on session expiry.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.model.MessageItem;
import com.bridetra.platform.ui.model.MessageListResult;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;

class MessageListCallback implements TaskListener {
    final MessageFragment fragment;

    MessageListCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
        MessageListResult result = (MessageListResult) response;
        this.fragment.headerText = result.getHeaderText();
        this.fragment.showHint = result.isShowHint();
        this.fragment.moreUrl = result.getMoreUrl();
        this.fragment.totalCount = result.getTotalCount();
        // Items are appended to what is already there, so later pages extend earlier ones. A null
        // item list adds nothing.
        if (result.getItems() != null) this.fragment.messages.addAll(result.getItems());
        this.fragment.networkErrorLayout.setVisibility(View.GONE);
        // This check covers the whole list, so it triggers only when earlier pages brought no
        // messages either.
        if ((this.fragment.messages == null) || (this.fragment.messages.size() == 0)) {
            this.fragment.emptyLayout.setVisibility(View.VISIBLE);
            this.fragment.messageList.setVisibility(View.GONE);
            this.fragment.loadingView.setVisibility(View.GONE);
            return;
        }
        // this page brought nothing new: stop paging
        if ((result.getItems() == null) || (result.getItems().size() == 0)) {
            this.fragment.loadingView.setVisibility(View.GONE);
            this.fragment.messageList.setVisibility(View.VISIBLE);
            ToastUtil.showToast(this.fragment.context, this.fragment.context.getResources().getString(ResourceUtil.getStringId(this.fragment.context, "dk_message_nomore")));
            // Message 1 makes MessageHandler hide and remove the footer.
            this.fragment.handler.sendEmptyMessage(1);
            return;
        }
        // The unread count is rebuilt over the whole list after each page instead of being
        // adjusted.
        this.fragment.unreadCount = 0;
        // The exit branch runs once i reaches the end of the list: for example, 20 earlier
        // messages plus a page of 20 gives loadedCount 40.
        for (int i = 0; ; i++) {
            if (i >= this.fragment.messages.size()) {
                this.fragment.loadedCount = this.fragment.messages.size();
                this.fragment.messageList.setOnScrollListener(new MessageScrollListener(this));
                if (!this.fragment.listHidden)
                    this.fragment.messageList.setVisibility(View.VISIBLE);
                // The adapter is attached only on the first successful load; later pages just
                // notify it.
                if (this.fragment.firstLoad) {
                    this.fragment.messageList.setAdapter(this.fragment.messageAdapter);
                    this.fragment.firstLoad = false;
                } else {
                    this.fragment.messageAdapter.notifyDataSetChanged();
                }
                this.fragment.loadingView.setVisibility(View.GONE);
                this.fragment.contentLayout.setVisibility(View.VISIBLE);
                return;
            }
            if ("1".equals(((MessageItem) this.fragment.messages.get(i)).getReadFlag())) {
                MessageFragment messageFragment = this.fragment;
                messageFragment.unreadCount = (1 + messageFragment.unreadCount);
            }
        }
    }

    @Override
    public void onProgressUpdate(long current, long total, int id) {
    }

    @Override
    public void onStateChanged(TaskListener.ProgressInfo info, int id) {
    }

    @Override
    public void onStatusChanged(int type, int id, int errorCode, String message) {
        // Every case except 1004 returns, so only 1004 reaches the session-expired prompt after
        // the switch. Code 504 shows the timeout text, and unlisted codes show the request-error
        // text with the server message.
        switch (errorCode) {
            default:
                this.fragment.showFailDialog(String.format(this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_user_request_error")), new Object[]{message}));
                return;
            case 504:
                this.fragment.showFailDialog(String.format(this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_tip_payment_network_time_out")), new Object[]{""}));
                return;
            case 1001:
                if (!NetworkUtil.isNetworkAvailable()) {
                    this.fragment.showFailDialog(null);
                    return;
                }
                this.fragment.showFailDialog(null);
                return;
            case 1004:
        }
        DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
        DialogManager.getInstance().showSessionExpired();
    }
}
