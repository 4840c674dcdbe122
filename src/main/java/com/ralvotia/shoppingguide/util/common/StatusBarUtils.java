/*
 * Converts dp to pixels and reads the status bar height, both from the system resources rather
 * than an app context.
 */
package com.ralvotia.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Screen measures read from the system's display metrics.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The identifier is 0 when the platform has no such dimension, and the height is then 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(double dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 7 dp at density 1.5 is 10.5,
        // plus 0.5 is 11.0, giving 11.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
