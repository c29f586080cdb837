/*
 * Passes a tag, message and error on to Android's warning-level log.
 */
package app.update;

import android.util.Log;

public class Logger {
    public static void log(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}
