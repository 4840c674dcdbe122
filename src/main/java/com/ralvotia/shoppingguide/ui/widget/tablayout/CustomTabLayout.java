/*
 * Enlarges the selected tab's title and offsets tab scrolling. Each tab made by newTab carries a
 * TextView, and a selection listener resizes that view whenever a tab gains or loses selection.
 * setTabTextSize stores new sizes and applies them to the existing tabs at once. scrollTo adds
 * scrollOffset to every scroll the layout asks for, except a call to the position it already has.
 */
package com.ralvotia.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The design library's TabLayout with a text size for the selected tab and one for the others,
 * and an offset added to the scroll position that the TabLayout picks for the selected tab.
 * <p>
 * Each tab shows its title in its own TextView (android.R.id.text1), coloured with the
 * layout's tab text colours, so that the TabLayout leaves its size alone.
 */
public class CustomTabLayout extends TabLayout {

    /**
     * Both sizes are 14 sp by default, so selection changes no size until setTabTextSize is
     * called.
     */
    private float selectedTextSize = 14;
    private float normalTextSize = 14;
    /**
     * In pixels; 0 leaves the TabLayout's scrolling as it is.
     */
    private int scrollOffset;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor; reselecting the same tab changes nothing.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                applyTextSize(tab, selectedTextSize);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                applyTextSize(tab, normalTextSize);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    @Override
    public Tab newTab() {
        TextView text = new TextView(getContext());
        text.setId(android.R.id.text1);
        text.setGravity(Gravity.CENTER);
        text.setMaxLines(1);
        // Uses the layout's tab text colour state list, so the text colour still follows the tab's
        // selected state.
        text.setTextColor(getTabTextColors());
        // New tabs start at the normal size; the listener enlarges a tab when it is selected.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        // Every tab must be made here, because applyTextSize casts the custom view to TextView.
        return super.newTab().setCustomView(text);
    }

    /** Text sizes in sp of the selected tab and of the others. */
    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
        // Example: three tabs with the second selected get normal, selected, normal; tabs added
        // later start at the normal size from newTab.
        for (int i = 0; i < getTabCount(); i++) {
            applyTextSize(getTabAt(i), i == getSelectedTabPosition() ? selectedSize : normalSize);
        }
    }

    /** Pixels added to the scroll position that the TabLayout computes for the selected tab. */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    /**
     * Adds the offset to the positions the TabLayout scrolls to. A call with the present position
     * (HorizontalScrollView re-claims it on layout) is passed on unchanged.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Example: with offset 40 and scrollX 0, a request for 200 scrolls to 240; a later call
        // for 240, the current position, stays at 240 instead of adding 40 again.
        super.scrollTo(x == getScrollX() ? x : x + scrollOffset, y);
    }

    private void applyTextSize(Tab tab, float size) {
        ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
