/*
 * Process-wide start-up: hands the application to ToastUtil before any screen can show a toast.
 */
package com.ralvotia.shoppingguide;

import android.app.Application;

import com.ralvotia.shoppingguide.ui.widget.toast.ToastUtil;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtil.init(this);
    }
}
