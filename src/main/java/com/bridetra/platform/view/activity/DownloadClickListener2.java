package com.bridetra.platform.view.activity;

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
class DownloadClickListener2 implements View.OnClickListener {
    final ActivityPage host;

    DownloadClickListener2(ActivityPage page) {
        host = page;
    }

    @Override
    public void onClick(View view) {
        // The task id is the last download started here; a new one is made when a download starts.
        if (AppUtil.isDownloaded(host.statusText, host.context, host.appId)) {
            AppUtil.installApk(host.context, host.statusText);
        } else {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtil.showToast(host.context, host.context.getResources().getString(ResourceUtil.getStringId(host.context, "dk_assistant_down_no_net")));
                return;
            }

            // A new download starts only when progress is 0 or 100, so a click while a download is
            // running does nothing. The values 0 and 17 are VISIBLE and CENTER, and the third
            // toast argument 0 is LENGTH_SHORT.
            if (host.count == 0 || host.count == 100) {
                if (8 == host.tipsBarLayout.getVisibility()) {
                    host.tipsBarLayout.setVisibility(0);
                }

                Toast toast = Toast.makeText(host.context, host.context.getResources().getString(ResourceUtil.getStringId(host.context, "dk_toast_down_text")), 0);
                toast.setGravity(17, 0, 0);
                toast.show();
                host.statusText = AppUtil.generateId();
                AppUtil.downloadApk(host.context, host.appName, host.progressHandler, host.statusText);
            }
        }

    }
}
