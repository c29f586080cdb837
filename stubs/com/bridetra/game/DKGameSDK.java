/* Stand-in for the platform's analytics SDK (com.bridetra.game): no analytics server is reached; each event is logged. */
package com.bridetra.game;

import android.content.Context;
import android.util.Log;

public class DKGameSDK {
    public static void onEvent(Context context, String event, String appId, int count, String channelId) {
        Log.i("DKGameSDK", "event " + event + " app " + appId + " count " + count + " channel " + channelId);
    }
}
