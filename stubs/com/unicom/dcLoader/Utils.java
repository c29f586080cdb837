/*
 * Stand-in for China Unicom's Wostore pay SDK (com.unicom.dcLoader), a billing service that is not
 * rebuilt here: every payment answers cancelled (3) unless a test has set another answer.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String orderId, int resultCode, int flag2, String error);
    }

    private static final Utils instance = new Utils();
    private static int payResult = 3;

    public static Utils getInstances() {
        return instance;
    }

    /** For tests only: the answer the next payments get. */
    public static void setPayResult(int resultCode) {
        payResult = resultCode;
    }

    public void payOnline(Context context, String payCode, String type, String orderId,
            UnipayPayResultListener listener) {
        Log.i("Unipay", "pay " + payCode + " type " + type + " order " + orderId);
        listener.PayResult(orderId, payResult, 0, payResult == 1 ? "" : "cancelled");
    }
}
