/*
 * Contract a list-page fragment fulfils so its presenter can reach the goods list, swipe-refresh,
 * empty, loading, error and floating-button views, plus the round data and host activity. Each
 * method only hands back an object the implementer owns or borrows from its parent.
 */
package com.ralvotia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralvotia.shoppingguide.model.RushBuyRoundBean;
import com.ralvotia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface IndexDdqListView {

    /**
     * 获取 RecyclerView 对象
     */

    BetterRecyclerView getGoodsRecycler();

    RushBuyRoundBean getRoundBean();

    /**
     * The shown implementation returns null here and for the subtitle, so callers must handle a
     * null value.
     */
    String getPageTitle();

    String getPageSubtitle();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getFloatBtnToTopLayout();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    /**
     * 获取 Activity 对象
     */
    Activity getHostActivity();
}
