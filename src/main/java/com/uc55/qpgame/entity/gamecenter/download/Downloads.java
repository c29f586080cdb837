/*
 * Content URI and status codes of the download provider, in its HTTP-like ranges.
 */
package com.uc55.qpgame.entity.gamecenter.download;

import android.net.Uri;

/**
 * The download provider's address and status codes.
 */
class Downloads {
    static final Uri CONTENT_URI = Uri.parse("content://downloads/my_downloads");

    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED = 193;
    static final int STATUS_SUCCESS = 200;
    static final int STATUS_UNKNOWN_ERROR = 491;

    /**
     * Covers 400 to 599: 491 counts as an error, while 190 or 200 does not.
     */
    static boolean isStatusError(int status) {
        return status >= 400 && status < 600;
    }
}
