/*
 * Serializable flash-sale round, read-only after the JSON converter fills it.
 */
package com.ralvotia.shoppingguide.model;

import java.io.Serializable;

/**
 * One flash-sale round of today, as the API sends it: round is its id, round_show its start
 * time, status whether it has ended (0), is on (1) or is to come (2) by the server's clock.
 */
public class RushBuyRoundBean implements Serializable {
    /**
     * Only the on state has a named constant; compare getStatus with it to find the current round.
     */
    public static final int STATUS_ON = 1;

    private String round;
    private String round_show;
    private int status;

    public String getRound() {
        return round;
    }

    public String getRound_show() {
        return round_show;
    }

    public int getStatus() {
        return status;
    }
}
