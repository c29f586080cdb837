/*
 * Click handler that delegates to MessageFragment.close(), leaving all closing behaviour to the
 * fragment.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

class MessageCloseClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageCloseClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.close();
    }
}
