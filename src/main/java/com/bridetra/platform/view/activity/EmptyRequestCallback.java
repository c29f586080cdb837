/*
 * Request listener whose four callbacks all do nothing, for a message request whose outcome needs
 * no reaction.
 */
package com.bridetra.platform.view.activity;

import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.download.TaskListener;

class EmptyRequestCallback implements TaskListener {
    final MessageFragment fragment;

    EmptyRequestCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChanged(int type, ResponseData response, int id) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int id) {
    }

    @Override
    public void onStateChanged(TaskListener.ProgressInfo info, int id) {
    }

    /**
     * Failures are ignored too, so no dialog or toast appears when this request fails.
     */
    @Override
    public void onStatusChanged(int type, int id, int errorCode, String message) {
    }
}
