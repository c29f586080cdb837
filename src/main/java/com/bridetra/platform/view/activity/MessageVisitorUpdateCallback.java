/*
 * When the result code is 0, broadcasts the visitor-update action and finishes the host activity.
 * Any other code leaves the screen as it is.
 */
package com.bridetra.platform.view.activity;

import android.content.Intent;

import com.baidu.bdgame.sdk.obf.n;
import com.bridetra.platform.DkPlatform;

class MessageVisitorUpdateCallback implements n<Void> {
    final MessageFragment fragment;

    MessageVisitorUpdateCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int resultCode, String message, Void result) {
        if (resultCode == 0) {
            // The broadcast is implicit, so any receiver registered for this action string gets
            // it.
            Intent intent = new Intent("com.bridetra.ACTION_VISITOR_UPDATE");
            this.fragment.context.sendBroadcast(intent);
            DkPlatform.getInstance().getActivity().finish();
        }
    }
}
