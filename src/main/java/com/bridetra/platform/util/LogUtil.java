/*
 * Wraps android.util.Log for one tag; getLogger makes a new instance on each call, and error, info
 * and debug map to Log.e, Log.i and Log.d.
 */
package com.bridetra.platform.util;

import android.util.Log;

/**
 * A logger for one tag.
 */
public class LogUtil {
    private final String tag;

    private LogUtil(String tag) {
        this.tag = tag;
    }

    public static LogUtil getLogger(String tag) {
        return new LogUtil(tag);
    }

    public void error(String message) {
        Log.e(tag, message);
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
