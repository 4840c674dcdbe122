/*
 * Contract between the tab host fragment and IndexDdqPresenter: it exposes the loading and error
 * views, the retry button, the host activity, the fragment manager for pages, and the tab
 * background, indicator and pager for the presenter to drive.
 */
package com.ralvotia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

public interface IndexDdqView {

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    /**
     * 获取 activity 对象
     */
    Activity getHostActivity();

    /**
     * 获取 Fragment 管理器
     */
    FragmentManager getHostFragmentManager();

    /**
     * 获取 Tab 背景 的相对布局
     */
    RelativeLayout getTabBackground();

    /**
     * 获取 RecyclerIndicatorView
     */
    RecyclerIndicatorView getRecyclerIndicator();

    /**
     * 获取 ViewPager
     */
    HackyViewPager getViewPager();

}
