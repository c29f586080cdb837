/*
 * Click handler that finishes the whole host activity held by DkPlatform, rather than closing only
 * the message fragment.
 */
package com.bridetra.platform.view.activity;

import android.view.View;

import com.bridetra.platform.DkPlatform;

class MessageFinishClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MessageFinishClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DkPlatform.getInstance().getActivity().finish();
    }
}
