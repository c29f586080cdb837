/*
 * Ties an ad page to an activity's lifecycle. onStop records when the whole app has gone to the
 * background. The next onResume lazily builds an AdPageCallback and hands it to DkPlatform.pause.
 * onPause while finishing, or onDestroy, closes the ad view once.
 */
package com.baidu.gamesdk;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.DkPageCallbackListener.AdPageListener;
import com.bridetra.platform.DkPlatform;

public final class ActivityAdPage {

    ActivityAdPage.Listener listener;
    private AdPageListener adPageListener;
    private Context context;
    /**
     * Starts true, so a first onResume does nothing; only onStop can clear it.
     */
    private boolean appForeground = true;
    private boolean closed = false;


    public ActivityAdPage(Activity activity, Listener listener) {
        this.listener = listener;
        this.context = activity;
    }

    public void onResume() {
        if (!appForeground) {
            // Built once and reused, so close has nothing to close until a return from the
            // background has happened.
            if (adPageListener == null)
                adPageListener = new AdPageCallback(this, context);
            DkPlatform.pause(adPageListener);
            appForeground = true;
        }
    }

    public void onStop() {
        if (!DkPlatform.isAppOnForeground(context))
            appForeground = false;
    }

    public void onPause() {
        if (((Activity) context).isFinishing()) {
            close();
        }
    }

    public void onDestroy() {
        close();
    }

    /** Hears the ad page close. */
    public interface Listener {
        void onClose();
    }

    private void close() {
        // The closed flag keeps this to one run when both onPause and onDestroy reach it.
        if (!closed) {
            closed = true;
            if (adPageListener != null)
                DkPlatform.closeAdView(adPageListener);
        }
    }
}
