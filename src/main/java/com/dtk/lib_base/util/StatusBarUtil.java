/*
 * Two independent window tweaks for an activity's status bar.
 */
package com.dtk.lib_base.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Colours the status bar and switches its icons to dark for light backgrounds.
 */
public class StatusBarUtil {
    public static void setColor(Activity activity, int color) {
        // setStatusBarColor takes effect only when the window draws the system bar backgrounds.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORed into the current flags, so any others already set stay on.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
