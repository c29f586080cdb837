/*
 * Fetches activity details for one id and reports them to a LoadCallback. requestActInfo stores
 * the callback and tag, then hands the request to HttpRequestManager with this object as listener.
 * The manager later calls onStatusChanged on failure or onItemChanged with the parsed response. A
 * newer request replaces the stored callback and tag for any reply still pending.
 */
package com.bridetra.platform.info;

import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.download.TaskListener.ProgressInfo;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.response.ErrorResult;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.ui.model.ActInfoResponse;
import com.bridetra.platform.util.Constants;

/**
 * Loader for activity/event information from the server.
 */
public class ActInfoLoader implements TaskListener {

    /**
     * Set only in requestActInfo; both reply handlers call it, so a request must come before any
     * reply.
     */
    private LoadCallback callback = null;
    private int actId;
    private int requestTag;

    public void requestActInfo(LoadCallback callback, int actId, int requestTag) {
        this.requestTag = requestTag;
        this.callback = callback;
        this.actId = actId;
        String params = ParamBuilder.getInstance().buildActInfoParams(actId + "");
        HttpRequestManager.getInstance().sendRequest(Constants.DK_ACT_INFO_URL, 76, params, this);
    }

    @Override
    public void onStatusChanged(int taskId, int requestId, int statusCode, String message) {
        ErrorResult errorResult = new ErrorResult();
        errorResult.setErrorString(message);
        errorResult.setRequestId(requestId);
        errorResult.setErrorCode(statusCode);
        errorResult.setRequestTag(taskId);
        // The callback gets the status code as its result code and the caller's tag, while the
        // ErrorResult itself carries the task id as its tag.
        callback.onResult(statusCode, requestTag, errorResult);
    }

    @Override
    public void onItemChanged(int taskId, ResponseData responseData, int index) {
        ActInfoResponse actInfoResponse = (ActInfoResponse) responseData;
        callback.onResult(0, requestTag, actInfoResponse);
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
