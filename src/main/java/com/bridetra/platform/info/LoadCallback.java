package com.bridetra.platform.info;

/**
 * A loader's result: code 0 with the response, or the status code with an ErrorResult.
 */
public interface LoadCallback {
    /**
     * requestTag lets one callback tell its requests apart; the type of data depends on code.
     */
    void onResult(int code, int requestTag, Object data);
}
