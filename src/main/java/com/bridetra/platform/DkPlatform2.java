package com.bridetra.platform;

import android.app.Activity;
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
 * the current page.
 */
public class DkPlatform2 {
    private static DkPlatform2 instance;
    private Context context;
    private DkContainerActivity activity;

    public static DkPlatform2 getInstance() {
        if (instance == null) {
            instance = new DkPlatform2();
        }
        return instance;
    }

    /** The game SDK starts the platform with the game's activity and its Baidu app id. */
    public void init(Activity gameActivity, String appId) {
        context = gameActivity.getApplicationContext();
        PreferenceStore.getInstance(context).putString("mAppid", appId);
    }

    /** Asks the platform server for the game's announcement and notices, and shows them over the game. */
    public void loadAnnouncement(Activity gameActivity) {
        HttpRequestManager.getInstance().sendRequest(Constants.DK_ANNOUNCEMENT_URL, 90,
                ParamBuilder.getInstance().getPublicParams(), new AnnouncementCallback(gameActivity));
    }

    /** Opens a page in the container activity, as the float window does. */
    public void open(Context from, ViewType viewType) {
        if (context == null) context = from.getApplicationContext();
        from.startActivity(new Intent(from, DkContainerActivity.class).putExtra("viewType", viewType.name())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void setActivity(DkContainerActivity containerActivity) {
        activity = containerActivity;
        if (context == null) context = containerActivity.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** The account SDK identifies the app by its context. */
    public Context getAppId() {
        return context;
    }

    public boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isPaymentMode() {
        return isLandscape();
    }

    public DkPlatform2 getActivityHolder() {
        return this;
    }

    public DkContainerActivity getActivity() {
        return activity;
    }
}
