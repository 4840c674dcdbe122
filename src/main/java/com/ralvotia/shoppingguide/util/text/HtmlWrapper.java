/*
 * Turns an HTML fragment into a full UTF-8 page with a viewport, margins, text style and images
 * capped at the screen width.
 */
package com.ralvotia.shoppingguide.util.text;

/**
 * Wraps a fragment of HTML in a page that fits the phone's width.
 */
public class HtmlWrapper {

    public static String wrap(String body) {
        // The body goes in exactly as given, with no escaping, so the caller must pass markup.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:12px;color:#333;font-size:15px;line-height:1.6}img{max-width:100%}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
