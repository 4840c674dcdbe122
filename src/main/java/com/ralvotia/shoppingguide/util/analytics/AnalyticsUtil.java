/*
 * Writes page views and events to the app log at info level through LogUtil; the context arguments
 * are not used.
 */
package com.ralvotia.shoppingguide.util.analytics;

import android.content.Context;

import com.ralvotia.shoppingguide.util.common.LogUtil;

/**
 * A plain stand-in for the analytics service, which is not rebuilt here: it sends nothing and only
 * logs the page views and events it is given.
 */
public class AnalyticsUtil {

    public static void trackPage(Context context, String page) {
        LogUtil.info("analytics page: " + page);
    }

    public static void trackEvent(Context context, String eventId, String category, String label, String value) {
        // The values are joined with spaces, and a null one appears as the text null.
        LogUtil.info("analytics event: " + eventId + " " + category + " " + label + " " + value);
    }
}
