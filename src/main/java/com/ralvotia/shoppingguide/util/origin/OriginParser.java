/*
 * Turns the platform code text into an int without ever throwing.
 */
package com.ralvotia.shoppingguide.util.origin;

/**
 * Reads the goods' platform code, sent as text; anything unreadable is 0.
 */
public class OriginParser {

    public static int parse(String origin) {
        try {
            // " 3 " gives 3; null, "abc" or a number beyond int range all give 0.
            return Integer.parseInt(origin.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }
}
