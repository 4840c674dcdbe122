/*
 * Hosts a tabbed screen made of a tab background, an indicator strip and a pager, with
 * IndexDdqPresenterImpl loading its pages. initView inflates the layout and stores the
 * floating-button, coordinator and app-bar views in static fields that list pages read through the
 * static getters. setupData then tracks the app bar's offset in scrollOffset, marks the fragment
 * prepared and asks the presenter to load once visible. onDestroyView clears those statics, so
 * they are null before initView and after the view is destroyed.
 */
package com.ralvotia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.ralvotia.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {

    /**
     * Static so list-page fragments can reach these views without a reference to this instance;
     * only one screen's views can be held at a time.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout, floatBtnToTopLayout;
    private static TextView floatBtnNumCurrent, floatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * True for any key other than Back; the event argument is not consulted.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }
    /**
     * Last verticalOffset reported by the app bar: 0 when fully expanded, negative as it
     * collapses, e.g. -120 after it moves 120 px up. IndexDdqNewListFragment reads it to choose
     * between expanding the bar and allowing a refresh.
     */
    public static int scrollOffset = 0;

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatBtnToTopLayout() {
        return floatBtnToTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * 实例化 Fragment
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        // Stores the tag in the arguments under "tag", so it survives re-creation of the fragment.
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    private IndexDdqPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * 设置 AppBarLayout 的 OnOffsetChangedListener 监听
     * 使得列表页可以获取 AppBarLayout 滚动距离(verticalOffset)
     */
    @Override
    protected void setupData() {

        // Needs appBarLayout already set by initView; with a null value this call throws
        // NullPointerException.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                scrollOffset = verticalOffset;
            }
        });

        // isPrepared together with isUserVisible gates loadDataIfReady, so loading waits until
        // setup is done and the fragment is visible.
        isPrepared = true;

        loadDataIfReady();
    }

    /**
     * 创建presenter
     */
    @Override
    public void createPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    /**
     * ViewPager 尚未设置 adapter 时由 presenter 初始化
     */
    @Override
    protected void loadDataIfReady() {
        if (isUserVisible && isPrepared) {
            try {
                // Once the pager has an adapter the presenter is not asked again, so repeated
                // visibility changes don't rebuild the pages.
                if (viewpager.getAdapter() == null) {
                    if (viewpager != null) {
                        presenter.initData();
                    }
                }
            } catch (Exception e) {
                // Any exception from initData is logged and swallowed here instead of crashing the
                // host.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * 加载布局
     */
    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the floating-button and app-bar views found
        // below go into the statics that list pages share.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);

        //悬浮按钮
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = rootView.findViewById(R.id.tv_float_btn_num_total);


        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();

        // Records a page view with an empty page name each time this fragment becomes visible.
        AnalyticsUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
        }
    }

    /**
     * 释放回收
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, then detaches the presenter from this view; the statics are
        // nulled afterwards so they don't keep views of the destroyed layout.
        ButterKnife.unbind(this);
        presenter.detachView();
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatBtnToTopLayout = null;
        floatBtnNumCurrent = null;
        floatBtnNumTotal = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public FragmentManager getHostFragmentManager() {
        // Child manager, so fragments attached through it are nested in this fragment and go away
        // with it.
        return getChildFragmentManager();
    }

    @Override
    public RelativeLayout getTabBackground() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

}
