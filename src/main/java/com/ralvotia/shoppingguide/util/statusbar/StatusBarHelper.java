/*
 * Makes the window draw its content under a transparent status bar, then pushes the title bar's
 * content down by the bar's height so it clears the icons. It needs the activity's window to
 * exist, and each call adds to whatever top padding the title bar already has.
 */
package com.ralvotia.shoppingguide.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import com.ralvotia.shoppingguide.util.common.StatusBarUtils;

/**
 * Lets a screen draw under a transparent status bar and pads its title bar by the bar's height.
 */
public class StatusBarHelper {

    /**
     * With lightContent the status bar icons stay white, for a dark title bar; otherwise they turn
     * dark.
     */
    public static void fitTitleBar(Activity activity, View titleBar, boolean lightContent) {
        // Without this flag the window ignores setStatusBarColor, and the bar would keep its
        // default color.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets the content start at the top of the screen, under the bar;
        // LAYOUT_STABLE keeps the insets from changing when system bars hide or show.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!lightContent) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // The call replaces every system UI flag set before it, not just these.
        decor.setSystemUiVisibility(flags);
        // This adds to the current top padding, so a second call adds the height again: 8px
        // padding and a 48px bar gives 56px, and then 104px.
        titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + StatusBarUtils.getStatusBarHeight(),
                titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
}
