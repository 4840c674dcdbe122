/*
 * Views and page facts of one brand category page, read by BrandCategoryPresenterImpl.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ralvotia.shoppingguide.ui.widget.recycler.BetterRecyclerView;

public interface BrandCategoryView {
    Activity getActivityContext();

    BetterRecyclerView getRecyclerView();

    /**
     * Category id, sent as the cate parameter of r=brand/list.
     */
    int getPageId();

    /**
     * The presenter puts it in its error log to tell pages apart.
     */
    String getPageName();

    String getPageFromStat();

    ImageView getBacImage();

    RecyclerView getBacRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    LinearLayout getNetErrorLayout();

    LinearLayout getLoadingLayout();

    Button getNetErrorReloadButton();

    String getPageUrl();
}
