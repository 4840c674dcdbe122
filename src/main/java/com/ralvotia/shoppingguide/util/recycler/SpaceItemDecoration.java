/*
 * Adds a fixed gap after every item of a list, to the right or below depending on the type given
 * at construction.
 */
package com.ralvotia.shoppingguide.util.recycler;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces the items of a list: type HORIZONTAL puts the space after each item of a horizontal
 * list, any other type below each item of a vertical one.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Only this exact value selects horizontal spacing; any other type spaces vertically.
     */
    public static final int HORIZONTAL = 10010;
    private final int type;
    private final int space;

    public SpaceItemDecoration(Context context, int type, int spaceDp) {
        this.type = type;
        // Converted to pixels once and rounded to the nearest pixel: 8 dp at density 2.75 is 22.0,
        // plus 0.5, giving 22.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (type == HORIZONTAL) {
            // Every item gets the gap, the last one too.
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
