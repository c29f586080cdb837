/*
 * Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api), a billing service that is not
 * rebuilt here: every billing answers cancelled (3) unless a test has set another answer.
 */
package cn.cmgame.billing.api;

import android.content.Context;
import android.util.Log;

public class GameInterface {
    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object obj);
    }

    private static int billingResult = 3;

    /** For tests only: the answer the next billings get. */
    public static void setBillingResult(int resultCode) {
        billingResult = resultCode;
    }

    public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
            String cpParam, IPayCallback callback) {
        Log.i("GameInterface", "billing " + billingIndex + " order " + cpParam);
        callback.onResult(billingResult, billingIndex, null);
    }
}
