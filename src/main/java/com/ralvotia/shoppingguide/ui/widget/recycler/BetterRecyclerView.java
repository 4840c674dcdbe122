/*
 * A RecyclerView subclass with only the two standard view constructors, which layouts can declare
 * under its own type.
 */
package com.ralvotia.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView of the goods lists (the swipe_target of a SwipeToLoadLayout).
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
