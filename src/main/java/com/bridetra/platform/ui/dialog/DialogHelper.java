package com.bridetra.platform.ui.dialog;

import android.content.Context;

import com.bridetra.platform.DkPlatform2;
import com.bridetra.platform.util.ResourceUtil;

/**
 * Dialog helper for resource retrieval based on payment mode.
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
     * Chooses the payment-mode key whenever the platform is in payment mode; both keys go through
     * ResourceUtil.getResourceId.
     */
    public int getStringResId(Context context, String normalKey, String paymentKey) {
        if (DkPlatform2.getInstance().isPaymentMode()) {
            return ResourceUtil.getResourceId(context, paymentKey);
        }
        return ResourceUtil.getResourceId(context, normalKey);
    }

    public boolean isPaymentEnabled() {
        return DkPlatform2.getInstance().isPaymentMode();
    }

    /**
     * Only stores the flag; nothing in this class reads it.
     */
    public void setEnabled(boolean state) {
        this.enabled = state;
    }
}
