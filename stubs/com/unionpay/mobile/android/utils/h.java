/* Stand-in for UnionPay's card engine (com.unionpay.mobile.android), named by the first-commit files engine/c, d, e, f. */
package com.unionpay.mobile.android.utils;

import android.util.Log;

/** Logging. */
public class h {
    public static void c(String tag, String message) {
        Log.e(tag, message);
    }
}
