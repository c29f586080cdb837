/*
 * Answers the DialogActionListener call by opening the system Wi-Fi settings screen through the
 * DialogManager's context.
 */
package com.bridetra.platform.ui.dialog;

import android.content.Intent;

/**
 * Action to open Wi-Fi settings.
 */
class WifiSettingsAction implements DialogManager.DialogActionListener {

    final DialogManager outer;

    WifiSettingsAction(DialogManager outer) {
        this.outer = outer;
    }

    @Override
    public void onOpenSettings() {
        // Any failure to start the activity is printed and swallowed, so the caller sees no
        // exception.
        try {
            Intent intent = new Intent("android.settings.WIFI_SETTINGS");
            outer.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
