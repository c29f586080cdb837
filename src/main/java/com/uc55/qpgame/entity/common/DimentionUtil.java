/*
 * Converts dp to pixels with the display density cached by initDensity.
 */
package com.uc55.qpgame.entity.common;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DimentionUtil {
    private static float density;

    public static int dpToPx(int dp) {
        // Density stays 0 until initDensity runs, so every result is 0; with density 2.0, 15 dp
        // gives 30 px.
        return Math.round(dp * density);
    }

    public static void initDensity(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
    }
}
