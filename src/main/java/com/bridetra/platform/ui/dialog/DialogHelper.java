package com.bridetra.platform.ui.dialog;

import android.content.Context;

import com.bridetra.platform.DkPlatform;
import com.bridetra.platform.util.ResourceUtil;

/**
 * Dialog helper for resource retrieval based on the orientation.
 */
public class DialogHelper {

    private boolean enabled = false;
    private static volatile DialogHelper instance = null;

    /**
     * Double-checked locking, which relies on the volatile field so that other threads never see a
     * half-built instance.
     */
    public static DialogHelper getInstance() {
        if (instance == null) {
            synchronized (DialogHelper.class) {
                if (instance == null) {
                    instance = new DialogHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Chooses the landscape key whenever the platform is in landscape; both keys go through
     * ResourceUtil.getResourceId.
     */
    public int getOrientationResId(Context context, String portraitKey, String landscapeKey) {
        if (DkPlatform.getInstance().isLandscape()) {
            return ResourceUtil.getResourceId(context, landscapeKey);
        }
        return ResourceUtil.getResourceId(context, portraitKey);
    }

    public boolean isLandscape() {
        return DkPlatform.getInstance().isLandscape();
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public void setEnabled(boolean state) {
        this.enabled = state;
    }
}
