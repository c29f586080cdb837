package com.bridetra.platform.response;

/**
 * A failed request: the status code and the server's or the network's message.
 */
public class ErrorResult {
    /**
     * Fields hold null or 0 until set; only the message is read back here.
     */
    private String errorString;
    private int requestId;
    private int errorCode;
    private int requestTag;

    public String getErrorString() {
        return errorString;
    }

    public void setErrorString(String errorString) {
        this.errorString = errorString;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRequestTag(int requestTag) {
        this.requestTag = requestTag;
    }
}
