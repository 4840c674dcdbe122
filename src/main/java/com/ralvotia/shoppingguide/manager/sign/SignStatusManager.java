/*
 * Holds the status in a static field, so all screens share one value and a new process starts
 * again at "-1".
 */
package com.ralvotia.shoppingguide.manager.sign;

/**
 * The user's sign-in status of today as the server last gave it: "1" signed, "0" not signed,
 * "-1" not known.
 */
public class SignStatusManager {
    private static String status = "-1";

    public static String getStatus() {
        return status;
    }

    public static void setStatus(String status) {
        SignStatusManager.status = status;
    }
}
