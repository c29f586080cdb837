/*
 * Loads the customer-support question list and passes it to a LoadCallback.
 * requestCustomerQuestions records the callback and tag, builds parameters with ParamBuilder and
 * sends the request through HttpRequestManager, naming this object as the TaskListener that
 * receives the reply. Only one callback and tag are kept, so starting a second request before the
 * first answers sends both replies to the second caller.
 */
package com.bridetra.platform.info;

import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.download.TaskListener;
import com.bridetra.platform.download.TaskListener.ProgressInfo;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.response.ErrorResult;
import com.bridetra.platform.response.QuestionResponse;
import com.bridetra.platform.response.ResponseData;
import com.bridetra.platform.util.Constants;

/**
 * Loader for customer support frequently asked questions.
 */
public class CustomerQuestionLoader implements TaskListener {

    /**
     * Stays null until requestCustomerQuestions assigns it; either reply handler would fail on a
     * null callback.
     */
    private LoadCallback callback = null;
    private int requestTag;

    public void requestCustomerQuestions(LoadCallback callback, int requestTag) {
        this.requestTag = requestTag;
        this.callback = callback;
        String params = ParamBuilder.getInstance().buildCustomerQuestionParams();
        HttpRequestManager.getInstance().sendRequest(Constants.DK_CUSTOMER_QUESTION_URL, 60, params, this);
    }

    @Override
    public void onStatusChanged(int taskId, int requestId, int statusCode, String message) {
        ErrorResult errorResult = new ErrorResult();
        errorResult.setErrorString(message);
        errorResult.setRequestId(requestId);
        errorResult.setErrorCode(statusCode);
        errorResult.setRequestTag(taskId);
        callback.onResult(statusCode, requestTag, errorResult);
    }

    @Override
    public void onItemChanged(int taskId, ResponseData responseData, int index) {
        QuestionResponse questionResponse = (QuestionResponse) responseData;
        // Success is signalled with result code 0; the cast throws ClassCastException if the reply
        // is not a QuestionResponse.
        callback.onResult(0, requestTag, questionResponse);
    }

    @Override
    public void onStateChanged(ProgressInfo progressInfo, int state) {
    }

    @Override
    public void onProgressUpdate(long current, long total, int percentage) {
    }
}
