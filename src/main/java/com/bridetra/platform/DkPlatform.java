package com.bridetra.platform;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.bridetra.platform.constant.ViewType;
import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.PreferenceStore;

/**
 * The platform's state: the app's context, the orientation, and the container activity that shows
 * the current page; and the ad page that the game shows when it comes back to the foreground.
 */
public class DkPlatform {
    /**
     * Static, so only one ad at a time. A second pause replaces the first listener.
     */
    private static DkPageCallbackListener.AdPageListener adListener;
    private static DkContainerActivity adActivity;

    /** Shows the ad page; its listener hears when the user closes it. */
    public static void pause(DkPageCallbackListener.AdPageListener listener) {
        adListener = listener;
        // Needs a stored context from init, open or setActivity, because the activity is started
        // from it.
        DkPlatform.getInstance().open(DkPlatform.getInstance().getContext(), ViewType.VT_AdPage);
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list is treated as background.
        if (manager.getRunningAppProcesses() == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.processName.equals(context.getPackageName())) {
                // Only the process named like the package counts.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Closes the ad page without telling its listener: the game itself is closing. */
    public static void closeAdView(DkPageCallbackListener.AdPageListener listener) {
        // Cleared only for the same listener, so closing never silences a newer ad's listener.
        // adClosed then has no one to tell.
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
        // Cleared after the call, so a listener hears at most one close.
        adListener = null;
    }

    private static DkPlatform instance;
    private Context context;
    private DkContainerActivity activity;

    public static DkPlatform getInstance() {
        if (instance == null) {
            instance = new DkPlatform();
        }
        return instance;
    }

    /** The game SDK starts the platform with the game's activity and its Baidu app id. */
    public void init(Activity gameActivity, String appId) {
        // Keeps the application context, not the game's activity, so the activity is not held past
        // its life.
        context = gameActivity.getApplicationContext();
        PreferenceStore.getInstance(context).putString("mAppid", appId);
    }

    /** Asks the platform server for the game's announcement and notices, and shows them over the game. */
    public void loadAnnouncement(Activity gameActivity) {
        // Type 90 makes HttpRequestManager parse the data as AnnouncementResponse, the type
        // AnnouncementCallback casts to.
        HttpRequestManager.getInstance().sendRequest(Constants.DK_ANNOUNCEMENT_URL, 90,
                ParamBuilder.getInstance().getPublicParams(), new AnnouncementCallback(gameActivity));
    }

    /** Opens a page in the container activity, as the float window does. */
    public void open(Context from, ViewType viewType) {
        if (context == null) context = from.getApplicationContext();
        // NEW_TASK lets a non-activity context, such as the application context pause passes,
        // start the container.
        from.startActivity(new Intent(from, DkContainerActivity.class).putExtra("viewType", viewType.name())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void setActivity(DkContainerActivity containerActivity) {
        activity = containerActivity;
        // Fills the context only when init and open have not.
        if (context == null) context = containerActivity.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public boolean isLandscape() {
        // Reads the current configuration on each call. A context must be set first.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public DkContainerActivity getActivity() {
        return activity;
    }
}
