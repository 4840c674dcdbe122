/*
 * Keeps the application context from init and shows short toasts with it; init must run before
 * show.
 */
package com.ralvotia.shoppingguide.ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short toasts with the application's context, which App hands in at start.
 */
public class ToastUtil {
    private static Context appContext;

    public static void init(Context context) {
        // Storing the application context means this static field holds no Activity.
        appContext = context.getApplicationContext();
    }

    public static void show(String message) {
        Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
    }
}
