/* Stand-in for UnionPay's card engine (com.unionpay.mobile.android), named by the first-commit files engine/c, d, e, f. */
package com.unionpay.mobile.android.pro.pboc.engine;

import android.os.Handler;
import android.os.Looper;

/** The card engine: the readers that initialised, one bit each, and the handler that hears failures. */
class b {
    final Handler h_3 = new Handler(Looper.getMainLooper());
    private int initialised;

    static void access$1700(b engine, int reader) {
        engine.initialised |= reader;
    }
}
