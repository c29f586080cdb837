package com.bridetra.platform.view.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.bridetra.platform.download.NetworkUtil;
import com.bridetra.platform.util.AppUtil;
import com.bridetra.platform.util.ResourceUtil;
import com.bridetra.platform.util.ToastUtil;

/**
 * Installs the app if it is already downloaded. Otherwise it starts a download, which needs a
 * network connection.
 */
class ActivityDownloadClickListener implements View.OnClickListener {
    final ActivityPage host;

    ActivityDownloadClickListener(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        // The task id is the last download started here; a new one is made when a download starts.
        if (AppUtil.isDownloaded(host.statusText, host.context, host.appId)) {
            // statusText holds the download id here, and installApk maps it to the APK path.
            AppUtil.installApk(host.context, host.statusText);
        } else {
            // Checked only when a download is needed. Installing a finished APK works offline.
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToast(host.context, host.context.getResources().getString(ResourceUtil.getStringId(host.context, "dk_assistant_down_no_net")));
                return;
            }

            // A new download starts only when progress is 0 or 100, so a click while a download is
            // running does nothing.
            if (host.count == 0 || host.count == 100) {
                // The progress handler swaps the tips back at 100 only while this bar is visible.
                if (View.GONE == host.tipsBarLayout.getVisibility()) {
                    host.tipsBarLayout.setVisibility(View.VISIBLE);
                }

                Toast toast = Toast.makeText(host.context, host.context.getResources().getString(ResourceUtil.getStringId(host.context, "dk_toast_down_text")), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Stored before the call. If a download is already alive, downloadApk returns, and
                // this id never finishes, so isDownloaded stays false for it.
                host.statusText = AppUtil.generateId();
                AppUtil.downloadApk(host.context, host.appName, host.progressHandler, host.statusText);
            }
        }

    }
}
