/*
 * Passes an ad page's close event on to the listener held on that page, and does nothing when the
 * page has no listener set.
 */
package com.baidu.gamesdk;

import android.content.Context;

import com.bridetra.platform.DkPageCallbackListener;

/**
 * The platform's ad page closed: the game's listener hears it.
 */
final class AdPageCallback implements DkPageCallbackListener.AdPageListener {
    final ActivityAdPage page;
    final Context context;

    AdPageCallback(ActivityAdPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onClose() {
        if (page.listener != null) page.listener.onClose();
    }
}
