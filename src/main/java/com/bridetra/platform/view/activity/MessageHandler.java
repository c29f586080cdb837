/*
 * Carries out paging requests posted to it: what 0 loads the next page of messages, what 1 removes
 * the list footer once nothing more remains, and any other code is ignored. MessageScrollListener
 * sends 0 and MessageListCallback sends 1.
 */
package com.bridetra.platform.view.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class MessageHandler extends Handler {
    final MessageFragment fragment;

    MessageHandler(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;

            // load the next page of messages
            case 0:
                this.fragment.loadMessages();
                return;

            // nothing more to load: drop the footer
            case 1:
                this.fragment.footerView.setVisibility(View.GONE);
                this.fragment.messageList.removeFooterView(this.fragment.footerView);
                return;
        }
    }
}
