/*
 * Sends usage events either to the statistics server or through DKGameSDK. reportEvent and
 * reportEventDetailed forward to private senders that return silently when DkPlatform has no
 * context. Otherwise they build parameters with ParamBuilder and post them to the statistics URL
 * with a fresh StatsCallback that logs the reply. reportSdkEvent skips the server path and passes
 * the event to DKGameSDK.onEvent with the app id read from preferences.
 */
package com.bridetra.platform.stats;

import android.content.Context;

import com.baidu.bdgame.sdk.obf.k;
import com.bridetra.game.DKGameSDK;
import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.download.HttpRequestManager;
import com.bridetra.platform.request.ParamBuilder;
import com.bridetra.platform.util.Constants;
import com.bridetra.platform.util.PreferenceStore;

/**
 * Data statistics reporter for sending usage data to the statistics server.
 * getInstance() does not keep the instance it creates.
 */
public class StatsReporter {

    private static StatsReporter instance = null;

    private StatsReporter() {
    }

    public static StatsReporter getInstance() {
        if (instance != null) {
            return instance;
        }
        return new StatsReporter();
    }

    public void reportEvent(String event) {
        sendStatistic(event);
    }

    public void reportEventDetailed(String eventId, String eventType, String eventData) {
        sendStatisticDetailed(eventId, eventType, eventData);
    }

    public void reportSdkEvent(Context context, String event) {
        // The app id comes from PreferenceStore under the key "mAppid"; the call passes 1 and a
        // fixed channel string alongside the event.
        String appId = PreferenceStore.getInstance(context).getString("mAppid");
        String channelId = "CHANNEL_ID_PLACEHOLDER";
        DKGameSDK.onEvent(context, event, appId, 1, channelId);
    }

    private void sendStatistic(String event) {
        if (DkPlatform.getInstance().getContext() == null) {
            return;
        }
        // The simple send also stops when this lookup on the platform context returns null; the
        // detailed send does not make this check.
        if (k.a().g(DkPlatform.getInstance().getContext()) == null) {
            return;
        }
        String params = ParamBuilder.getInstance().buildStatParams(event);
        HttpRequestManager.getInstance().sendRequest(Constants.DK_MOBILE_STATISTIC_URL, 104, params, new StatsCallback(this));
    }

    private void sendStatisticDetailed(String eventId, String eventType, String eventData) {
        if (DkPlatform.getInstance().getContext() == null) {
            return;
        }
        String params = ParamBuilder.getInstance().buildDetailedStatParams(eventId, eventType, eventData);
        HttpRequestManager.getInstance().sendRequest(Constants.DK_MOBILE_STATISTIC_URL, 104, params, new StatsCallback(this));
    }
}
