/*
 * Turns price strings into numbers for arithmetic and into short display text; neither method
 * throws on null or malformed input.
 */
package com.ralvotia.shoppingguide.util.format;

import java.math.BigDecimal;

/**
 * Prices arrive as strings: toDouble reads them, format drops needless decimals.
 */
public class PriceFormatter {

    /**
     * An empty or unreadable price counts as 0.
     */
    public static double toDouble(String price) {
        try {
            // Surrounding spaces are trimmed, so " 9.9 " reads as 9.9; a null price fails on trim
            // and lands in the catch.
            return Double.parseDouble(price.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * "5.00" becomes "5", "9.90" becomes "9.9"; an unreadable price is shown as it came.
     */
    public static String format(String price) {
        try {
            // toPlainString keeps whole numbers in plain digits: "100.00" strips to 1E+2
            // internally but prints as "100".
            return new BigDecimal(price.trim()).stripTrailingZeros().toPlainString();
        } catch (NullPointerException | NumberFormatException e) {
            // Returns the input untrimmed, or null when null came in.
            return price;
        }
    }
}
