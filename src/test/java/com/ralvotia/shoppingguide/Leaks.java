/*
 * Provides two checks for what a screen leaves behind. The first catches answers that arrive after
 * the screen has gone and end up as RxJava errors with nowhere to go. The second scans a class's
 * static fields for views or contexts. Both work through JUnit assertions, so a leak fails the
 * calling test.
 */
package com.ralvotia.shoppingguide;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * What a screen leaves behind when it goes: answers that still reach its views, and views or
 * activities that its static fields keep.
 */
public final class Leaks {

    /** Leaves the screen while its load is on the way, then lets the answer come back. */
    public static void leaveWhileLoading(Runnable leave) throws InterruptedException {
        // RxJava hands errors with no subscriber to the global handler, so collecting them here
        // shows any answer that reached a dead screen.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            leave.run();
            // This waits for the pending request to finish on its IO thread, and the idle then
            // runs whatever it posted to the main thread.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Comparing with an empty list rather than checking isEmpty makes the failure message
            // print the errors themselves.
            assertEquals(new ArrayList<Throwable>(), errors);
        } finally {
            // The handler is global, so it is reset even when the assertion fails, and it cannot
            // bleed into other tests.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Looks only at fields declared by this class, not inherited ones, and only at their values at
     * the time of the call; a null field passes.
     */
    public static void assertNoStaticView(Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                Object value = field.get(null);
                // The message names the class and field, such as BrandActivity.view, so a failure
                // shows where the reference is held.
                assertFalse(type.getSimpleName() + "." + field.getName(), value instanceof View || value instanceof Context);
            }
        }
    }
}
