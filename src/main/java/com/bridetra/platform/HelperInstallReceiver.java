package com.bridetra.platform;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The system says a package was added: when it is the helper app, the shown page refreshes.
 */
class HelperInstallReceiver extends BroadcastReceiver {
    private final DkContainerActivity activity;

    HelperInstallReceiver(DkContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The added package's name is the data URI's scheme-specific part. Every other package is
        // ignored.
        if ("com.bridetra.game.helper".equals(intent.getData().getSchemeSpecificPart())) {
            activity.helperInstalled();
        }
    }
}
