/*
 * Converts dp to pixels by density, rounded: 24 dp at 1.5 gives 36.
 */
package com.bridetra.platform.ui.dialog;

import android.content.Context;

public class DimensionUtil {
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
