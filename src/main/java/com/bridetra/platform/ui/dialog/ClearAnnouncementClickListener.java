/*
 * Forgets the stored action announcement and closes its dialog on click.
 */
package com.bridetra.platform.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bridetra.platform.util.PreferenceStore;

/**
 * Click listener that clears stored announcement preferences and closes the dialog.
 */
class ClearAnnouncementClickListener implements View.OnClickListener {

    private final Dialog dialog;
    private final Context context;
    final DialogManager outer;

    ClearAnnouncementClickListener(DialogManager outer, Context context, Dialog dialog) {
        this.outer = outer;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Each of the four dk_actionanno keys (time, title, content, link) is removed through a
        // fresh PreferenceStore lookup, and all removals run before dismiss, so the keys are gone
        // by the time the dialog closes.
        PreferenceStore.getInstance(context).remove("dk_actionanno_time");
        PreferenceStore.getInstance(context).remove("dk_actionanno_title");
        PreferenceStore.getInstance(context).remove("dk_actionanno_content");
        PreferenceStore.getInstance(context).remove("dk_actionanno_link");
        dialog.dismiss();
    }
}
