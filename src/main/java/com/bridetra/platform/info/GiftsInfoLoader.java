/*
 * Requests gift information and delivers it to a LoadCallback. requestGifts saves the callback and
 * tag before sending, because the reply arrives later on this object through onStatusChanged for
 * errors or onItemChanged for data. Both handlers read the saved fields, so each call overwrites
 * what an unanswered earlier call left.
 */
package com.bridetra.platform.info;

import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.download.TaskListener.ProgressInfo;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.response.ErrorResult;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.ui.model.GiftsResponse;
import com.bridetra.platform.util.Constants;

/**
 * Loader for game gift information from the server.
 */
public class GiftsInfoLoader implements TaskListener {

    private LoadCallback callback = null;
    private int requestTag;

    public void requestGifts(LoadCallback callback, int requestTag) {
        this.requestTag = requestTag;
        this.callback = callback;
        String params = ParamBuilder.getInstance().buildGiftsParams("", "");
        HttpRequestManager.getInstance().sendRequest(Constants.DK_GIFTS_INFO_URL, 16, params, this);
    }

    @Override
    public void onStatusChanged(int taskId, int requestId, int statusCode, String message) {
        ErrorResult errorResult = new ErrorResult();
        errorResult.setErrorString(message);
        errorResult.setRequestId(requestId);
        errorResult.setErrorCode(statusCode);
        errorResult.setRequestTag(taskId);
        // Errors reach the callback with the server status code as the result code and an
        // ErrorResult whose tag is the task id, not requestTag.
        callback.onResult(statusCode, requestTag, errorResult);
    }

    @Override
    public void onItemChanged(int taskId, ResponseData responseData, int index) {
        GiftsResponse giftsResponse = (GiftsResponse) responseData;
        // Result code 0 marks success; the payload must be a GiftsResponse for the cast to hold.
        callback.onResult(0, requestTag, giftsResponse);
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
