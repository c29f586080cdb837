/*
 * Receives the result of a customer question submission and turns it into dialogs. Success shows a
 * dialog whose buttons are wired to SuccessConfirmCallback and SuccessCancelCallback. Failure
 * picks a dialog from the error code, and a no-network failure offers a retry that resubmits
 * through RetryDialogCallback. Both paths dismiss the loading indicator first.
 */
package com.bridetra.platform.view.activity;

import android.app.Dialog;

import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.ui.dialog.DialogManager;
import com.bridetra.platform.util.ResourceUtil;

class CustomerSubmitCallback implements TaskListener {
    final SubmitFragment fragment;

    CustomerSubmitCallback(SubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
        // The loading indicator goes first so it does not stay under the result dialog.
        DialogManager.getInstance().dismissLoading();
        String title = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_customer_submit_success"));
        String content = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_customer_submit_success_context"));
        String backText = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_btn_string_back"));
        String stillText = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_customer_submit_still"));
        int i = DialogManager.getInstance().getDialogX();
        int j = DialogManager.getInstance().getDialogY();
        Dialog dialog = DialogManager.getInstance().showSuccessDialog(title, content, backText, stillText, 0, i, 0, j);
        // The listeners are set on the shared DialogManager only after the dialog exists, because
        // each needs that dialog to dismiss it. They replace whatever listeners an earlier dialog
        // left there.
        DialogManager.getInstance().confirmListener = new SuccessConfirmCallback(this, dialog);
        DialogManager.getInstance().actionListener = new SuccessCancelCallback(this, dialog);
    }

    @Override
    public void onProgressUpdate(long current, long total, int id) {
    }

    @Override
    public void onStateChanged(TaskListener.ProgressInfo info, int id) {
    }

    @Override
    public void onStatusChanged(int type, int id, int errorCode, String message) {
        DialogManager.getInstance().dismissLoading();
        String failTitle = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_customer_submit_fail"));
        String netErrorTip = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_alipay_orderid_request_net_error_tip"));
        // Every case except 1004 returns, so only 1004 reaches the session-expired prompt below
        // the switch. Code 504 shows the server's own message, and unlisted codes show the generic
        // network tip.
        switch (errorCode) {
            default:
                DialogManager.getInstance().showResultDialog(false, failTitle, netErrorTip, null);
                return;
            case 504:
                String.format(this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_tip_payment_network_time_out")), new Object[]{""});
                DialogManager.getInstance().showResultDialog(false, failTitle, message, null);
                return;
            case 1001:
                // For 1001 the device's connectivity decides: offline gets a retry dialog whose
                // confirm resubmits the question, while online gets the generic fail dialog.
                if (!NetworkUtil.isNetworkAvailable()) {
                    String networkError = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_tip_payment_network_error"));
                    String retryText = this.fragment.context.getString(ResourceUtil.getStringId(this.fragment.context, "dk_customer_submit_retry"));
                    DialogManager.getInstance().showRetryDialog(failTitle, networkError, retryText);
                    DialogManager.getInstance().confirmListener = new RetryDialogCallback(this);
                    return;
                }
                DialogManager.getInstance().showResultDialog(false, failTitle, netErrorTip, null);
                return;
            case 1004:
        }
        DialogManager.getInstance().showSessionExpired();
    }
}
