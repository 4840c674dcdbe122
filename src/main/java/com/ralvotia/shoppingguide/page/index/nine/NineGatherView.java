/*
 * Gives NineGatherPresenterImpl the widgets of a goods collection screen. It fills the list,
 * drives the float button from scroll events, and switches the loading, error and swipe views
 * around each request.
 */
package com.ralvotia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * A 9.9 goods collection as NineGatherPresenter fills it.
 */
public interface NineGatherView {
    /**
     * Also supplies the intent whose intent_tag extra names the collection to load.
     */
    Activity getHostActivity();

    SwipeToLoadLayout getSwipeLayout();

    RecyclerView getRecyclerView();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    /**
     * Shows the last visible position plus one.
     */
    TextView getFloatCurrentNum();

    TextView getFloatTotalNum();

    LinearLayout getFloatToTopLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    LinearLayout getLoadingLayout();

    TextView getLoadingMessage();
}
