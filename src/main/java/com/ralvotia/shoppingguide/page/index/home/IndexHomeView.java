/*
 * Getters for the home screen's views; IndexHomePresenter asks for them at each use rather than
 * keeping them.
 */
package com.ralvotia.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dtk.lib_view.imageview.SuperDraweeView;
import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.MyGridView;
import com.ralvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * The home screen's views that IndexHomePresenter fills.
 */
public interface IndexHomeView {

    TextView getSearchRecommendView();

    View getHolderView();

    View getMsgPointView();

    LinearLayout getStrategyBase();

    LinearLayout getStrategyBtn();

    HackyViewPager getViewPager();

    CustomTabLayout getTabLayout();

    MyGridView getCategoryGrid();

    /**
     * Has to contain btn_net_error_reload, which the presenter's constructor looks up.
     */
    LinearLayout getErrorReloadView();

    LinearLayout getFloatBase();

    LinearLayout getFloatCloseView();

    SuperDraweeView getImageFloat();

    RelativeLayout getSignBaseRelative();

    /**
     * Shown when the sign status is not "1".
     */
    LinearLayout getNotSignBase();

    /**
     * Shown when the sign status is "1".
     */
    LinearLayout getSignBase();

    /**
     * Used for the request parameters, for starting activities and for the category grid's
     * adapter.
     */
    Activity getHostActivity();

    /**
     * Its child fragment manager holds the tab pages.
     */
    Fragment getFragment();
}
