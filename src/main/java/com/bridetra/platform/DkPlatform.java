package com.bridetra.platform;

import android.app.ActivityManager;
import android.content.Context;

import com.bridetra.platform.constant.ViewType;

/**
 * The ad page that the game shows when it comes back to the foreground.
 */
public class DkPlatform {
    private static DkPageCallbackListener.AdPageListener adListener;
    private static DkContainerActivity adActivity;

    /** Shows the ad page; its listener hears when the user closes it. */
    public static void pause(DkPageCallbackListener.AdPageListener listener) {
        adListener = listener;
        DkPlatform2.getInstance().open(DkPlatform2.getInstance().getContext(), ViewType.VT_AdPage);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Closes the ad page without telling its listener: the game itself is closing. */
    public static void closeAdView(DkPageCallbackListener.AdPageListener listener) {
        if (adListener == listener) adListener = null;
        if (adActivity != null) adActivity.finish();
    }

    static void adShown(DkContainerActivity activity) {
        adActivity = activity;
    }

    /** The ad page has closed: its listener, if it still has one, hears it. */
    static void adClosed() {
        adActivity = null;
        if (adListener != null) adListener.onClose();
        adListener = null;
    }
}
