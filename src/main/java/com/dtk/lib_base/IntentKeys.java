/*
 * Key names that the sending and the receiving screen must use alike.
 */
package com.dtk.lib_base;

/**
 * Keys of the extras and arguments that screens hand to each other.
 */
public class IntentKeys {
    public static final String BEAN = "bean";
    public static final String _SHARE_DETAIL = "share_detail";
}
