package com.bridetra.platform.view.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 carries the download percentage under the key "present". The values 0 and 8 are
 * VISIBLE and GONE.
 */
class ProgressHandler2 extends Handler {
    final ActivityPage host;

    ProgressHandler2(ActivityPage page) {
        host = page;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                host.count = message.getData().getInt("present");
                if (host.count > 0) {
                    host.progressBar.setVisibility(0);
                    host.progressBar.setProgress(host.count);
                    host.tipsLayout.setVisibility(8);
                }

                // At 100% with the tips bar visible, the progress bar is swapped back for the
                // tips.
                if (100 == host.count && host.tipsBarLayout.getVisibility() == 0) {
                    host.tipsLayout.setVisibility(0);
                    host.progressBar.setVisibility(8);
                }
            default:
        }
    }
}
