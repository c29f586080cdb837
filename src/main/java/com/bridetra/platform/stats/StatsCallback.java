/*
 * Receives the replies to statistics requests sent by StatsReporter and only logs them: failure
 * messages at error level, response contents at debug level. One instance is created per request,
 * holding the reporter that sent it.
 */
package com.bridetra.platform.stats;

import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.download.TaskListener.ProgressInfo;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.util.LogUtil;

/**
 * Internal callback for stats reporting requests.
 */
class StatsCallback implements TaskListener {

    final StatsReporter outer;

    StatsCallback(StatsReporter outer) {
        this.outer = outer;
    }

    @Override
    public void onStatusChanged(int requestId, int statusCode, int subStatus, String message) {
        // A logger is looked up by class name on each call rather than kept in a field.
        LogUtil.getLogger(getClass().getName()).error(message);
    }

    @Override
    public void onItemChanged(int requestId, ResponseData responseData, int index) {
        LogUtil.getLogger(getClass().getName()).debug("responseData = " + responseData.toString());
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
