/*
 * Applies download progress messages to the activity page's UI. The stored host.count is what the
 * download click listener reads to decide whether a new download may start.
 */
package com.bridetra.platform.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Message 1 carries the download percentage under the key "present".
 */
class ActivityProgressHandler extends Handler {
    final ActivityPage host;

    ActivityProgressHandler(ActivityPage page) {
        host = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                host.count = message.getData().getInt("present");
                // Any percentage above 0 swaps the tips layout for the progress bar. At exactly
                // 100, with the tips bar still visible, the tips come back and the bar is hidden.
                if (host.count > 0) {
                    host.progressBar.setVisibility(View.VISIBLE);
                    host.progressBar.setProgress(host.count);
                    host.tipsLayout.setVisibility(View.GONE);
                }

                if (100 == host.count && host.tipsBarLayout.getVisibility() == View.VISIBLE) {
                    host.tipsLayout.setVisibility(View.VISIBLE);
                    host.progressBar.setVisibility(View.GONE);
                }
            default:
        }
    }
}
