/*
 * Reads and writes the login token in a private preferences file; a stored non-empty token is what
 * counts as logged in.
 */
package com.ralvotia.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Holds the logged-in user's token. The login screen stores it; RequestParamsUtil sends it with
 * every request.
 */
public class LoginUtil {
    private static final String PREFS = "user_login";
    private static final String KEY_TOKEN = "token";

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so every caller reaches the same file whatever
        // context it passes.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLogin(Context context) {
        // A missing token and a stored empty string both count as logged out.
        return !TextUtils.isEmpty(getToken(context));
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void saveToken(Context context, String token) {
        // apply updates the in-memory values at once and writes to disk in the background; a null
        // token removes the key, after which getToken returns an empty string.
        prefs(context).edit().putString(KEY_TOKEN, token).apply();
    }
}
