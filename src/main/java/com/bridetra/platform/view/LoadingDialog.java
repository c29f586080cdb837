package com.bridetra.platform.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * A plain dialog without a title, for a loading spinner.
 */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // Must come before any content is set, since requestWindowFeature fails after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
