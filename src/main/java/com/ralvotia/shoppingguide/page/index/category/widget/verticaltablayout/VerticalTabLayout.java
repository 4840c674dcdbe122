/*
 * setTabAdapter fills a vertical strip inside the scroll view with the adapter's tabs and gives
 * each a click that calls setTabSelected with its position. setTabSelected keeps the index of the
 * checked tab, unchecks the old tab, checks the new one and reports to the listener; a tap on the
 * checked tab only reports a reselect. setTabHeight has to come before setTabAdapter to apply.
 */
package com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling column of tabs, one checked at a time. The tabs come from a TabAdapter; picking a tab
 * (tapped or set with setTabSelected) checks it and tells the OnTabChangeListener.
 */
public class VerticalTabLayout extends ScrollView {

    public interface TabAdapter {
        int getCount();

        CheckableFrameLayout getTab(int position);
    }

    public interface OnTabChangeListener {
        void onTabSelected(CheckableFrameLayout view, int position);

        void onTabReselected(CheckableFrameLayout view, int position);
    }

    /**
     * A ScrollView holds one child, so the tabs go in this vertical LinearLayout.
     */
    private final LinearLayout tabStrip;
    private int tabHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * -1 while no tab is checked.
     */
    private int selected = -1;
    private OnTabChangeListener listener;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The height in pixels of the tabs that setTabAdapter adds. */
    public void setTabHeight(int height) {
        tabHeight = height;
    }

    /** Replaces the tabs with the adapter's and picks the first. */
    public void setTabAdapter(TabAdapter adapter) {
        tabStrip.removeAllViews();
        // Reset so that tab 0 counts as a new pick and no removed tab is unchecked.
        selected = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            CheckableFrameLayout tab = adapter.getTab(i);
            tab.setOnClickListener(view -> setTabSelected(position));
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // With no tabs nothing is picked and selected stays -1.
        if (adapter.getCount() > 0) {
            setTabSelected(0);
        }
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.listener = listener;
    }

    /** Checks the tab at position, scrolls it into sight and tells the listener. */
    public void setTabSelected(int position) {
        // position has to be within the tabs, as getChildAt gives null outside them.
        CheckableFrameLayout tab = (CheckableFrameLayout) tabStrip.getChildAt(position);
        if (position == selected) {
            if (listener != null) {
                listener.onTabReselected(tab, position);
            }
            return;
        }
        if (selected >= 0) {
            ((CheckableFrameLayout) tabStrip.getChildAt(selected)).setChecked(false);
        }
        selected = position;
        tab.setChecked(true);
        // Asks the scroll view to scroll until the whole tab shows.
        tab.requestRectangleOnScreen(new Rect(0, 0, tab.getWidth(), tab.getHeight()));
        if (listener != null) {
            listener.onTabSelected(tab, position);
        }
    }
}
