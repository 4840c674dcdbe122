/*
 * Logs click events and joins two route parts with a slash, URL-encoding the result when asked.
 */
package com.ralvotia.shoppingguide.util.stat.track.event;

import android.content.Context;
import android.net.Uri;

import com.ralvotia.shoppingguide.util.common.LogUtil;

/**
 * Click events and the routes that tell a screen where it was opened from. The event service is
 * not rebuilt here: report is a stand-in that only logs.
 */
public class StatReporter {

    public static void report(Context context, String type, String name, String position, String mode, String extra) {
        // The fields are joined with single spaces and logged at info level; the context is not
        // used.
        LogUtil.info("stat event: " + type + " " + name + " " + position + " " + mode + " " + extra);
    }

    /** "position/name", URL-encoded when encode is true. */
    public static String buildEventRoute(boolean encode, String position, String name) {
        // Example: position "home" and name "banner" give "home/banner", or "home%2Fbanner" when
        // encoded.
        return route(encode, position, name);
    }

    /** "from/position" for a page opened from the source from, URL-encoded when encode is true. */
    public static String buildFromStat(boolean encode, String from, String position) {
        // Joined in the same way as buildEventRoute, with the source first.
        return route(encode, from, position);
    }

    private static String route(boolean encode, String first, String second) {
        String route = first + "/" + second;
        // Uri.encode escapes the slash as well, so the encoded route travels as a single path
        // segment or query value.
        return encode ? Uri.encode(route) : route;
    }
}
