package com.bridetra.platform;

import com.baidu.gamesdk.BDGameSDK;

/**
 * Tells the game what the user asked for in the float window.
 */
public class DKProCallbackListener {
    /** The user asked to change account (code 2005): the Baidu SDK switches, and the game's account-switch listener hears how. */
    public static void onSuspendWindowChangeUser(String result) {
        // The result goes on unchanged with the code.
        BDGameSDK.notifyChangeAccount(2005, result);
    }
}
