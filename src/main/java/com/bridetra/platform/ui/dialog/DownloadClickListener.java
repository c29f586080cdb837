/*
 * Handles a dialog's download button by picking one of four outcomes in order: install an APK
 * already on disk, warn that the network is down, note that a download is already running, or
 * start a new download. Every branch ends by dismissing the dialog.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.view.View;

import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;

/**
 * Click listener that installs the downloaded file or starts its download.
 */
class DownloadClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final String filePath;
    private final String fileName;
    final DialogManager outer;

    DownloadClickListener(DialogManager outer, String filePath, String fileName, Dialog dialog) {
        this.outer = outer;
        this.filePath = filePath;
        this.fileName = fileName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The ready check comes first so a complete file installs even when offline; the install
        // uses AppUtil.getApkPath(), while filePath only feeds the check.
        if (AppUtil.isFileReady(AppUtil.getApkPath(), outer.context, filePath)) {
            AppUtil.installApk(outer.context, AppUtil.getApkPath());
        } else if (!NetworkUtil.isNetworkAvailable()) {
            String errorMsg = outer.context.getResources().getString(
                    ResourceUtil.getStringId(outer.context, "dk_tip_payment_network_error"));
            ToastUtil.showToast(outer.context, errorMsg);
        } else if (AppUtil.getDownloadThread().isAlive()) {
            AppUtil.setDownloading(true);
            String downloadingMsg = outer.context.getResources().getString(
                    ResourceUtil.getStringId(outer.context, "dk_toast_down_text"));
            ToastUtil.showToast(outer.context, downloadingMsg);
        } else {
            String downloadStartMsg = outer.context.getResources().getString(
                    ResourceUtil.getStringId(outer.context, "dk_toast_down_text"));
            ToastUtil.showToast(outer.context, downloadStartMsg);
            AppUtil.setDownloadFile(fileName);
            AppUtil.setDownloading(true);
            AppUtil.startDownload();
        }
        dialog.dismiss();
    }
}
