/*
 * Handles the reply to a get request for the selected message. On success it shows a toast and
 * relabels and re-shows the get button; unless the message was already got, it also moves the
 * message to its received type. On failure it shows a toast with the reason and clears
 * getInProgress so the user can try again. Session expiry is the exception and goes to the login
 * prompt instead.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.ui.model.MessageItem;
import com.bridetra.platform.util.ToastUtil;

class MessageGetCallback implements TaskListener {
    final MessageFragment fragment;

    MessageGetCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
        int newType = 0;
        ToastUtil.showToast(this.fragment.context, this.fragment.getStringByKey("dk_message_get_success"));
        this.fragment.getButton.setText(this.fragment.getStringByKey("dk_message_bt_got"));
        this.fragment.getButton.setVisibility(View.VISIBLE);
        // The spinner is hidden as the button returns, so exactly one of the two is visible.
        this.fragment.getProgressView.setVisibility(View.GONE);
        if (!this.fragment.alreadyGot) {
            // move the message to its "received" type
            switch (((MessageItem) this.fragment.messages.get(this.fragment.selectedPosition)).getType()) {
                // Worked mapping: type 8 becomes 9, 11 becomes 12 and 14 becomes 15.
                case 8:
                    newType = 9;
                    break;
                case 11:
                    newType = 12;
                    break;
                case 14:
                    newType = 15;
                    break;
                default:
                    break;
            }
            ((MessageItem) this.fragment.messages.get(this.fragment.selectedPosition)).setType(newType);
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
        // Codes 1089 and 1091 each get their own toast. Every failure except 1004 clears
        // getInProgress.
        if (1089 == errorCode) {
            ToastUtil.showToast(this.fragment.context, this.fragment.getStringByKey("dk_message_get_again"));
            this.fragment.getInProgress = false;
            return;
        }
        if (1091 == errorCode) {
            ToastUtil.showToast(this.fragment.context, this.fragment.getStringByKey("dk_message_get_passed"));
            this.fragment.getInProgress = false;
            return;
        }
        if (errorCode == 1004) {
            // The dialog manager is pointed at the activity DkPlatform currently holds, so the
            // prompt is shown over that activity.
            DialogManager.getInstance().setActivity(DkPlatform.getInstance().getActivity());
            DialogManager.getInstance().showSessionExpired();
            return;
        }
        ToastUtil.showToast(this.fragment.context, this.fragment.getStringByKey("dk_message_get_fail"));
        this.fragment.getInProgress = false;
    }
}
