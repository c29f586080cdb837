package com.uc55.qpgame.nanjingmj;

import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;

/**
 * The platform's ad page has closed and the game shows again.
 */
class AdPageCloseListener implements ActivityAdPage.Listener {
    @Override
    public void onClose() {
        // Only logs. Nothing is resumed or restored here.
        Log.i("BdMainActivity", "ad page closed");
    }
}
