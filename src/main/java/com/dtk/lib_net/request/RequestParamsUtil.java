/*
 * Returns a new map with the common parameters added, reading the login state through LoginUtil.
 */
package com.dtk.lib_net.request;

import android.content.Context;

import com.ralvotia.shoppingguide.util.common.LoginUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds the parameters that every request carries: the platform, and the user's token once logged
 * in.
 */
public class RequestParamsUtil {

    public static Map<String, String> build(Map<String, String> params, Context context) {
        // Copying keeps the caller's map unchanged; the added keys overwrite any of the same name.
        Map<String, String> all = new HashMap<>(params);
        all.put("platform", "android");
        if (LoginUtil.isLogin(context)) {
            all.put("token", LoginUtil.getToken(context));
        }
        return all;
    }
}
