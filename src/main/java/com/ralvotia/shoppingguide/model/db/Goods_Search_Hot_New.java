/*
 * Read-only hot word; getAssign returns the raw number, so callers test it against 1 themselves.
 */
package com.ralvotia.shoppingguide.model.db;

import java.io.Serializable;

/**
 * A hot search word; the one with assign 1 is recommended in the search bars.
 */
public class Goods_Search_Hot_New implements Serializable {
    private String name;
    private int assign;

    public String getName() {
        return name;
    }

    public int getAssign() {
        return assign;
    }
}
