/*
 * Runs a home-screen tab with a top navigation list, a tab indicator, a paged view, and loading,
 * network-error and floating-button views, and hands the data work to a NineIndexPresenter through
 * the NineIndexView getters. initView inflates the layout and finds the views that setupData then
 * wires: the tab layout, pull-to-refresh, the floating buttons, and an app bar listener that
 * allows refresh only while the bar is fully expanded. The first load runs only when the fragment
 * is both prepared and visible and the pager still has no adapter. Several views, the presenter
 * and the app bar offset are static, so other classes can read them through static getters, and
 * onDestroyView clears them.
 */
package com.ralvotia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.index.nine.presenter.NineIndexPresenter;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.common.StatusBarUtils;
import com.ralvotia.shoppingguide.util.net.NetSettingUtil;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;
import com.dtk.lib_base.entity.IntentDataBean;

/**
 * 首页-9.9 new
 */
public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, NineIndexView {

    // View
    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Static, so these hold the views of the most recently created view tree for every instance;
     * initView sets them and onDestroyView nulls them.
     */
    public static SwipeToLoadLayout swipeToLoadLayout;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Static and set by createPresenter; onNewIntent, loadDataIfReady, onRefresh and onDestroyView
     * all call it, so createPresenter has to run before any of them.
     */
    private static NineIndexPresenter presenter;
    private LinearLayout topBaseLayout;

    // AppBar 偏移
    public static int verticalOffset = 0;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    // 悬浮按钮
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout; // 当前浏览进度
    private static TextView floatCurrentNum;
    private static TextView floatTotalNum;
    private static LinearLayout floatToTopLayout;
    /**
     * Returns true for every key code except KEYCODE_BACK; the event argument does not affect the
     * result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    // Push 跳转链接
    private String jumpUrl = "";
    // Push 当前是否有即将跳转的页面
    private boolean hasPendingJump = false;

    /**
     * The suffix is stored under the key "tag" in the arguments Bundle, so it stays with the
     * fragment when Android re-creates it.
     */
    public static IndexNineNewFragment newInstance(String tagSuffix) {
        Bundle args = new Bundle();
        args.putString("tag", tagSuffix);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private CustomTabLayout tabLayout;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexNineNewFragment---onNewIntent--push--intent-->" + intent);
        // A push jump runs only when both the "INTENT_FROM_TYPE" string and the "intentBean"
        // serializable extra are present; otherwise the intent is only logged.
        String intentFromType = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean intentDataBean = (IntentDataBean ) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexNineNewFragment--onNewIntent-push-intent_from_type-->" + intentFromType);
        if (intentFromType != null && intentDataBean != null) {
            jumpUrl = intentDataBean.getUrl();
            hasPendingJump = true;
            LogUtil.log("IndexNineNewFragment--onNewIntent-push-jumpPage-->" + jumpUrl);
            // The flag is set and cleared within this block, so the URL goes straight to the
            // presenter and no jump is left pending afterwards.
            if (hasPendingJump) {
                presenter.handlePushJump(jumpUrl);
                hasPendingJump = false;
            }
        }
    }


    @Override
    protected void setupData() {

        // Inflated with attachToRoot false and then added by hand, so indicatorBase supplies the
        // layout parameters and the indicator is added exactly once.
        View indicatorView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false);
        indicatorBase.addView(indicatorView);
        tabLayout = indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14f, 14f);
        tabLayout.setScrollOffset(5);

        // Refresh starts disabled; the app bar listener below turns it on once the bar reports a
        // non-negative offset.
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setRefreshEnabled(false);

        // 悬浮按钮
        floatBtnLayout = rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatCurrentNum = rootView.findViewById(R.id.tv_float_btn_num_current);
        floatTotalNum = rootView.findViewById(R.id.tv_float_btn_num_total);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexNineNewFragment.verticalOffset = verticalOffset;
                // Pull-to-refresh is allowed only while the app bar is fully expanded: an offset
                // of 0 enables it, and an offset of -120 after scrolling up disables it.
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);
                }
            }
        });

        // isPrepared must be set before this call; loadDataIfReady also requires isUserVisible, so
        // if the fragment is not visible yet, this call loads nothing.
        isPrepared = true;
        loadDataIfReady();

        bindNetSettingClick();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void createPresenter() {
        presenter = new NineIndexPresenter(this);
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(IndexNineNewFragment.this.getActivity());
            }
        });
    }


    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void loadDataIfReady() {
        // Both flags must be true, and the adapter check skips the load once the pager has an
        // adapter.
        if (isUserVisible && isPrepared) {
            // Any exception from the adapter check or the load is caught and dropped here, so it
            // does not reach the caller.
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(NineIndexPresenter.LOAD_FIRST);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so container only supplies layout parameters.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new,
                container,
                false);
        topBaseLayout = rootView.findViewById(R.id.index_nine_top_base);
        // The top block is padded by the status bar height so its content starts below the status
        // bar; the other three sides get zero padding.
        int statusHeight = StatusBarUtils.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusHeight, 0, 0);
        swipeToLoadLayout = rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, a page view is reported with an empty page name.
        AnalyticsUtil.trackPage(getContext(), "");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {

        }
    }

    @Override
    public android.support.v4.app.FragmentManager getPageFragmentManager() {
        // Returns the child manager, so fragments managed through it are nested inside this
        // fragment.
        return getChildFragmentManager();
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife.unbind clears the @Bind fields, the presenter is detached, and then the
        // static views are nulled so they no longer point at the destroyed tree.
        ButterKnife.unbind(this);
        presenter.detachView();
        swipeToLoadLayout = null;
        coordinatorLayout = null;
        appBarLayout = null;
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatCurrentNum = null;
        floatTotalNum = null;
        floatToTopLayout = null;
    }

    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this on a pull, which setupData allows only while the app bar is
        // fully expanded.
        presenter.refresh();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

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
}
