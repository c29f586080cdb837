/*
 * Receives a visitor-update result through method a. Only a code of 0 broadcasts
 * com.bridetra.ACTION_VISITOR_UPDATE and then finishes the platform's current activity; other
 * codes do nothing.
 */
package com.bridetra.platform.view.activity;

import android.content.Intent;

import com.baidu.bdgame.sdk.obf.n;
import com.bridetra.platform.DkPlatform;

class ActivityVisitorUpdateCallback implements n<Void> {
    final ActivityPage host;

    ActivityVisitorUpdateCallback(ActivityPage page) {
        host = page;
    }

    @Override
    public void a(int code, String message, Void result) {
        if (code == 0) {
            Intent intent = new Intent("com.bridetra.ACTION_VISITOR_UPDATE");
            host.context.sendBroadcast(intent);
            DkPlatform.getInstance().getActivity().finish();
        }

    }
}
