/*
 * Hands a loaded ad response to its AdPage and logs a failed status at info level; state and
 * progress events are ignored.
 */
package com.bridetra.platform.view;

import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.ui.model.AnnouncementResponse;
import com.bridetra.platform.util.LogUtil;

/**
 * The ad's content reaches the ad page.
 */
class AdPageCallback implements TaskListener {
    final AdPage page;

    AdPageCallback(AdPage page) {
        this.page = page;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
        // The cast assumes the response to this request is an AnnouncementResponse.
        page.show((AnnouncementResponse) response);
    }

    @Override
    public void onStatusChanged(int type, int id, int status, String message) {
        // A failure is only logged, so the page stays as it was inflated and shows no error.
        LogUtil.getLogger(getClass().getName()).info("no ad: " + status + " " + message);
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
