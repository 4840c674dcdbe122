/*
 * Home tab screen: a search bar, sign-in and message entries, a tab strip over a `ViewPager` of
 * pages, a drop-down category grid, a floating ad and a network-error view. `IndexHomePresenter`
 * loads the data and reaches the views through the `IndexHomeView` getters. Most views are kept in
 * static fields filled in `initView`, so the static getters, `refresh` and `consumeBackKey` work
 * without an instance; they see the views of the most recently inflated fragment. `setupData` uses
 * both these static views and the fields bound in `onCreateView`, so it depends on both being set.
 * The category panel's open or closed state is kept in `categoryState` and `categoryOpen`, and
 * changes only through `setCategoryPanel`.
 */
package com.ralvotia.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cunoraz.gifview.library.GifView;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.ralvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ralvotia.shoppingguide.page.personal.msg.MessageActivity;
import com.ralvotia.shoppingguide.page.point.SignInActivity;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.MyGridView;
import com.ralvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.common.LoginUtil;
import com.ralvotia.shoppingguide.util.common.StatusBarUtils;
import com.ralvotia.shoppingguide.util.net.NetSettingUtil;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;
import com.ralvotia.shoppingguide.util.stat.track.event.StatEventBuilder;
import com.ralvotia.shoppingguide.util.stat.track.event.StatReporter;
import com.ralvotia.shoppingguide.manager.sign.SignStatusManager;
import com.dtk.lib_base.entity.IntentDataBean;
import com.dtk.lib_view.imageview.SuperDraweeView;

/**
 * `IndexHomeView` is the contract the presenter uses to reach views. `OnClickListener` handles the
 * search, sign-in and message entries in `onClick`.
 */
public class IndexHomeNewFragment extends BaseChildFragment implements IndexHomeView, View.OnClickListener {

    // 分类专区
    private static MyGridView categoryGrid;// 类别 GridView
    /**
     * A tap on this view closes the category panel; its listener is set in `setupData`.
     */
    private static View categoryPopClose;// 点击关闭类别窗口
    private static LinearLayout categoryPopBase;
    /**
     * `pickFixationBase3` fades in and out with `norBac1`, and `pickFixationBase4` with `norBac2`,
     * through the two alpha helpers.
     */
    public static LinearLayout pickFixationBase2, pickFixationBase3, pickFixationBase4;
    /**
     * Set only by `setCategoryPanel` and reset to 0 in `setupData`. It is what the category button
     * reads to decide between opening and closing.
     */
    private static int categoryState;// 0---CLOSE  1---SHOW

    // View pager
    public static HackyViewPager viewPager;// 标签页

    private static LinearLayout strategyBase;// 总攻略 base

    private static LinearLayout categoryPickRemind;// 分类拣选提示

    private static ImageView categoryPickPic;// 分类拣选按钮
    static LinearLayout floatViewIndexAd;// 首页悬浮广告
    public static View bannerBac, norBac, norBac1, norBac2;
    /**
     * Holds whichever show or dismiss animation `setCategoryPanel` loaded last.
     */
    private static Animation animation;

    /**
     * Created in `createPresenter`. Because the field is static, every static method here uses the
     * presenter of the latest instance, and `refresh` fails if no presenter exists yet.
     */
    private static IndexHomePresenter presenter;
    /**
     * Set back to false in `onDestroyView`.
     */
    public static boolean viewCreated = false;

    @Bind(R.id.linear_index_home_search_base)
    LinearLayout linear_index_home_search_base;// 点击搜索

    @Bind(R.id.tv_index_home_search_recommend)
    TextView tv_index_home_search_recommend;// 搜索推荐

    @Bind(R.id.relative_index_home_sign_base)
    RelativeLayout relative_index_home_sign_base;// 签到入口点击

    @Bind(R.id.linear_index_home_not_sign_base)
    LinearLayout linear_index_home_not_sign_base;// 未签到样式

    @Bind(R.id.img_index_home_not_sign_pic)
    ImageView img_index_home_not_sign_pic;// 未签到样式

    @Bind(R.id.tv_index_home_not_sign_remind)
    TextView tv_index_home_not_sign_remind;// 未签到样式

    @Bind(R.id.linear_index_home_sign_base)
    LinearLayout linear_index_home_sign_base;// 已签到样式

    @Bind(R.id.gf_index_home_sign_pic)
    GifView gf_index_home_sign_pic;// 签到图标

    @Bind(R.id.v_p_holder)
    View v_p_holder;// 辅助的 View

    @Bind(R.id.linear_index_home_msg_base)
    LinearLayout linear_index_home_msg_base;// 点击消息

    @Bind(R.id.v_index_home_msg_point)
    View v_index_home_msg_point;

    @Bind(R.id.index_home_strategy_base)
    LinearLayout index_home_strategy_base;// 攻略

    @Bind(R.id.linear_index_home_strategy_btn)
    LinearLayout linear_index_home_strategy_btn;// 攻略按钮

    @Bind(R.id.frame_index_home_tab_base)
    FrameLayout frame_index_home_tab_base;// tab

    @Bind(R.id.tv_index_home_pick_fixation1)
    TextView tv_index_home_pick_fixation1;// 精选固定

    @Bind(R.id.tv_index_home_pick_fixation2)
    TextView tv_index_home_pick_fixation2;// 精选固定

    @Bind(R.id.tv_index_home_pick_fixation)
    TextView tv_index_home_pick_fixation;// 精选固定

    @Bind(R.id.linear_index_home_pick_fixation_base)
    LinearLayout linear_index_home_pick_fixation_base;// 精选固定

    @Bind(R.id.linear_index_home_category_pick_open)
    LinearLayout linear_index_home_category_pick_open;// 分类

    @Bind(R.id.linear_float_base)
    LinearLayout linear_float_base;// float_view 的 base view

    @Bind(R.id.linear_float_close)
    LinearLayout linearFloatClose;// close float

    @Bind(R.id.image_float_index_ad)
    SuperDraweeView imageFloatContent;// float 悬浮标签内容

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;// 错误重载 base

    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;// 无网络去设置网络

    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;// 网络错误点击重新加载

    /**
     * Given a top padding equal to the status bar height in `initView`.
     */
    private LinearLayout topBase;
    private static LinearLayout floatBtnNum, floatBtnToTop;
    private static RelativeLayout floatBtn;
    public static LinearLayout pickFixationBase1;

    private static View snapTop, snapBottom;// 线段

    private static TextView numCurrent, numTotal;

    // tab
    private CustomTabLayout tabLayout;

    /**
     * These static getters expose views found in `initView` to other classes. Each returns null
     * until an instance has inflated its layout.
     */
    public static View getBannerBac() {
        return bannerBac;
    }

    public static View getNorBac() {
        return norBac;
    }

    public static View getPickFixationBase1() {
        return pickFixationBase1;
    }

    public static View getPickFixationBase2() {
        return pickFixationBase2;
    }

    public static View getSnapTop() {
        return snapTop;
    }

    public static View getSnapBottom() {
        return snapBottom;
    }

    public static View getStrategyBaseView() {
        return strategyBase;
    }

    public static LinearLayout getFloatViewIndexAd() {
        return floatViewIndexAd;
    }

    public static RelativeLayout getFloatBtn() {
        return floatBtn;
    }

    public static LinearLayout getFloatBtnNum() {
        return floatBtnNum;
    }

    public static TextView getNumCurrent() {
        return numCurrent;
    }

    public static TextView getNumTotal() {
        return numTotal;
    }

    public static LinearLayout getFloatBtnToTop() {
        return floatBtnToTop;
    }

    /**
     * Records the last state passed to `setCategoryPanel`, even when a close request does nothing
     * because the panel is not shown.
     */
    public static boolean categoryOpen = false;

    /**
     * Re-requests the header data through the static presenter.
     */
    public static void refresh() {
        presenter.loadHeader();
    }

    /**
     * Only exact values switch visibility: 1 shows both views, 0 sets them to `GONE`. Any other
     * value, such as 0.5, only changes alpha, so a view that is `GONE` stays hidden. Exceptions
     * are swallowed, so a call made before `initView` has found the views does nothing.
     */
    private static void setNorBacAlpha(float alpha) {
        try {
            if (alpha == 1) {
                norBac1.setVisibility(View.VISIBLE);
                pickFixationBase3.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                norBac1.setVisibility(View.GONE);
                pickFixationBase3.setVisibility(View.GONE);
            }
            norBac1.setAlpha(alpha);
            pickFixationBase3.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * The page tag is stored in the arguments under the key "tag".
     */
    public static IndexHomeNewFragment newInstance(String mPage) {
        Bundle args = new Bundle();
        args.putString("tag", mPage);
        IndexHomeNewFragment fragment = new IndexHomeNewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same rule as `setNorBacAlpha`, applied to the overlay that the category panel shows and
     * hides.
     */
    private static void setNorBac2Alpha(float alpha) {
        try {
            if (alpha == 1) {
                norBac2.setVisibility(View.VISIBLE);
                pickFixationBase4.setVisibility(View.VISIBLE);
            } else if (alpha == 0) {
                norBac2.setVisibility(View.GONE);
                pickFixationBase4.setVisibility(View.GONE);
            }
            norBac2.setAlpha(alpha);
            pickFixationBase4.setAlpha(alpha);
        } catch (Exception e) {
        }
    }

    /**
     * Opening shows the overlay, swaps the icon, shows the panel, plays the show animation on the
     * grid, shows the hint, sets the state to 1 and hides the float button and ad. Closing swaps
     * the icon, but does the rest only if the panel is on screen. It plays the dismiss animation,
     * hides the hint when the animation starts, hides the panel when it ends, and sets the state
     * to 0.
     */
    private static void setCategoryPanel(boolean state) {
        categoryOpen = state;
        if (state) {
            setNorBac2Alpha(1);
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_close);
            categoryPopBase.setVisibility(View.VISIBLE);
            // `activity` comes from the base class and serves as the context for loading the
            // animation.
            animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            categoryGrid.startAnimation(animation);
            categoryPickRemind.setVisibility(View.VISIBLE);
            categoryState = 1;
            floatBtn.setVisibility(View.GONE);
            floatViewIndexAd.setVisibility(View.GONE);
        } else {
            categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
            if (categoryPopBase.isShown()) {
                setNorBac2Alpha(0);
                floatViewIndexAd.setVisibility(View.VISIBLE);
                animation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                categoryGrid.startAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        categoryPickRemind.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The panel itself is hidden only when the animation ends, so the grid
                        // stays visible while it slides out.
                        categoryPopClose.setClickable(true);
                        categoryPopBase.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                categoryState = 0;
            }
        }
    }

    /**
     * 点击返回键，若分类面板处于打开的情况下则首先关闭分类面板
     *
     * @return 返回键未被处理时为 false
     */
    public static boolean consumeBackKey(int keyCode, KeyEvent event) {
        // 判断用户点击的是否为返回按键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press with the panel on screen closes the panel and reports the key as
            // handled. With the panel closed it returns false. Any other key code returns true.
            if (categoryPopBase.isShown()) {
                setCategoryPanel(false);
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * 加载类别列表并设置点击
     */
    private void setupCategoryGrid() {
        // Called each time the panel opens, so the grid is reloaded and its listener set again on
        // every open. Grid position maps directly to a page index: tapping item 3 closes the panel
        // and scrolls to page 3.
        presenter.loadCategoryGrid();
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                selectPage(pos);
                floatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void selectPage(int pos) {
        // The panel is closed before the page switch so it does not stay over the new page.
        setCategoryPanel(false);
        viewPager.setCurrentItem(pos, true);
    }

    private void onSearchClick() {
        setCategoryPanel(false);
        presenter.openSearch();
    }

    /**
     * Closes the panel and reports a click event with an empty name and position. It then builds
     * an event route and, when the user is logged in, passes that route to `MessageActivity`
     * inside an `IntentDataBean` under "intentBean". A logged-out user goes to `UserLoginActivity`
     * instead, and the route is not passed on.
     */
    private void onMessageClick() {
        setCategoryPanel(false);

        StatEventBuilder builder = new StatEventBuilder();
        builder.setType("click");
        builder.setName("");
        builder.setPosition("");
        builder.setMode("normal");
        StatReporter.report(getActivity().getApplicationContext(),
                builder.getType(),
                builder.getName(),
                builder.getPosition(),
                builder.getMode(),
                builder.getExtra()
        );
        String eventRoute = StatReporter.buildEventRoute(false, builder.getPosition(), builder.getName());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            IntentDataBean intentDataBean = new IntentDataBean();
            intentDataBean.setEventRoute(eventRoute);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentBean", intentDataBean);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Same steps as `onMessageClick`, but the route is not passed on: a logged-in user goes to
     * `SignInActivity`, anyone else to the login screen.
     */
    private void onSignClick() {
        setCategoryPanel(false);

        StatEventBuilder builder = new StatEventBuilder();
        builder.setType("click");
        builder.setName("");
        builder.setPosition("");
        builder.setMode("normal");
        StatReporter.report(getActivity().getApplicationContext(),
                builder.getType(),
                builder.getName(),
                builder.getPosition(),
                builder.getMode(),
                builder.getExtra()
        );
        StatReporter.buildEventRoute(false, builder.getPosition(), builder.getName());
        if (LoginUtil.isLogin(getContext())) {
            Intent intent = new Intent(getContext(), SignInActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), UserLoginActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("IndexHomeNewFragment_onPause---->");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to follow `super.onCreateView`, because it needs the inflated view. The
        // bound fields are null before this call and again after `onDestroyView`.
        ButterKnife.bind(this, view);
        LogUtil.log("IndexHomeNewFragment_onCreateView---->");
        return view;
    }

    @Override
    public TextView getSearchRecommendView() {
        return tv_index_home_search_recommend;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private VisibilityListener visibilityListener;

    /**
     * Acts only when the intent has both the "INTENT_FROM_TYPE" extra and a bean under
     * "intentBean". Type 6 closes the panel and opens the bean's URL. Type 13 jumps to page 0
     * without animation and forwards the intent to the fragment the presenter returns for page 0.
     * Other types are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.log("IndexHomeNewFragment---onNewIntent--push--intent-->" + intent);
        String intent_from_type = intent.getStringExtra("INTENT_FROM_TYPE");
        IntentDataBean mIntentDataBean = (IntentDataBean) intent.getSerializableExtra("intentBean");
        LogUtil.log("IndexHomeNewFragment--onNewIntent-push-intent_from_type-->" + intent_from_type);
        if (intent_from_type != null && mIntentDataBean != null) {
            int type = mIntentDataBean.getType();
            if (type == 6) {
                String url = mIntentDataBean.getUrl();
                setCategoryPanel(false);
                presenter.openUrl(url);
            } else if (type == 13) {
                viewPager.setCurrentItem(0, false);// 设置当前页 到达目的页 不滚动
                presenter.getPageFragment(0).onNewIntent(intent);
            }
        }
    }

    @Override
    public View getHolderView() {
        return v_p_holder;
    }

    @Override
    public View getMsgPointView() {
        return v_index_home_msg_point;
    }

    /**
     * Returns the static view found in `initView`. The bound `index_home_strategy_base` field is
     * looked up by the same id.
     */
    @Override
    public LinearLayout getStrategyBase() {
        return strategyBase;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadView() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseView() {
        return linearFloatClose;
    }

    @Override
    protected void setupData() {

        // Inflating with no attach and then calling `addView` gives the tab strip layout params
        // generated from the frame.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_home_indicator_tab, frame_index_home_tab_base, false);
        frame_index_home_tab_base.addView(view);
        // The search runs inside the frame, so it finds the tab layout in the subtree just added.
        tabLayout = frame_index_home_tab_base.findViewById(R.id.index_home_custom_tab);
        tabLayout.setTabTextSize(14, 14);
        // The tab strip's scroll offset is set to the negated result of `dp2px(28.0)`.
        int scrollOffset = -StatusBarUtils.dp2px(28.0);
        tabLayout.setScrollOffset(scrollOffset);
        // The presenter loads header, tabs, pages and sign info before the click listeners below
        // are attached.
        presenter.loadHeader();
        presenter.loadTabs();
        presenter.loadPages();
        presenter.loadSignInfo();
        // 点击搜索
        linear_index_home_search_base.setOnClickListener(this);
        // 点击签到
        relative_index_home_sign_base.setOnClickListener(this);
        // 点击消息
        linear_index_home_msg_base.setOnClickListener(this);
        // 点击分类
        categoryPickPic.setBackgroundResource(R.drawable.icon_index_home_category_btn);
        // Each `setupData` run starts with the panel considered closed, matching the icon set just
        // above.
        categoryState = 0;
        categoryPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPanel(false);
            }
        });
        categoryPopBase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCategoryPanel(false);
            }
        });
        // In state 0 this reloads the grid and opens the panel. In state 1 it closes the panel and
        // makes the pager non-focusable.
        linear_index_home_category_pick_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (categoryState == 0) {
                    setupCategoryGrid();
                    setCategoryPanel(true);
                } else if (categoryState == 1) {
                    setCategoryPanel(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        // Page 0 uses `color_white` text and hides the overlay through `setNorBacAlpha(0)`. Any
        // other page uses `color_white_70` and shows the overlay at alpha 1.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white));
                    setNorBacAlpha(0);
                } else {
                    tv_index_home_pick_fixation.setTextColor(getActivity().getResources().getColor(R.color.color_white_70));
                    setNorBacAlpha(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });
        // 精选固定 点击回到第一个标签页
        linear_index_home_pick_fixation_base.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab strip is scrolled back to its start so the first tab is in view when
                // page 0 is selected.
                tabLayout.scrollTo(0, 0);
                selectPage(0);
            }
        });
        // 签到 gif 动画 设置
        gf_index_home_sign_pic.setGifResource(R.drawable.icon_index_home_sign_gif);
        // Wires the network-settings link in the error view.
        setupErrorRetry();
    }

    @Override
    public void createPresenter() {
        // A new instance replaces the static presenter used by the static methods.
        presenter = new IndexHomePresenter(this);
    }

    /**
     * 无网络时 点击去设置网络
     */
    public void setupErrorRetry() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens network settings from the host activity.
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    public RelativeLayout getSignBaseRelative() {
        return relative_index_home_sign_base;
    }

    /**
     * Left empty; loading is started from `setupData` and `onVisible` instead.
     */
    @Override
    protected void loadDataIfReady() {

    }

    @Override
    protected void initView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The result goes into the base class's `rootView`. Every later lookup in this method
        // searches inside it.
        rootView = layoutInflater.inflate(R.layout.fragment_index_home_new, container, false);

        // 设置 顶部padding 与状态栏高度对置
        topBase = rootView.findViewById(R.id.index_home_new_top_base);
        int status_bar_height = StatusBarUtils.getStatusBarHeight();
        // The top padding equals the status bar height, so the top bar starts below the status
        // bar.
        topBase.setPadding(0, status_bar_height, 0, 0);
        bannerBac = rootView.findViewById(R.id.v_home_all_bac_banner);
        norBac = rootView.findViewById(R.id.v_home_all_bac_nor);
        norBac1 = rootView.findViewById(R.id.v_home_all_bac_nor1);
        norBac2 = rootView.findViewById(R.id.v_home_all_bac_nor2);
        pickFixationBase1 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base1);
        pickFixationBase2 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base2);
        pickFixationBase3 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base3);
        pickFixationBase4 = rootView.findViewById(R.id.linear_index_home_pick_fixation_base4);
        // 初始时隐藏渐变层
        setNorBacAlpha(0);
        setNorBac2Alpha(0);
        snapTop = rootView.findViewById(R.id.index_home_line_snap_top);
        snapBottom = rootView.findViewById(R.id.index_home_line_snap_bottom);
        strategyBase = rootView.findViewById(R.id.index_home_strategy_base);
        categoryPopBase = rootView.findViewById(R.id.index_home_category_pop_base);
        categoryGrid = rootView.findViewById(R.id.index_home_grid_pop_category);
        categoryPopClose = rootView.findViewById(R.id.index_home_v_pop_close);
        viewPager = rootView.findViewById(R.id.viewpager);
        categoryPickRemind = rootView.findViewById(R.id.linear_index_home_category_pick_remind);
        categoryPickPic = rootView.findViewById(R.id.img_index_home_category_pick_pic);
        numCurrent = rootView.findViewById(R.id.tv_float_btn_num_current);
        numTotal = rootView.findViewById(R.id.tv_float_btn_num_total);
        floatBtnNum = rootView.findViewById(R.id.linear_float_btn_num);
        floatBtnToTop = rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtn = rootView.findViewById(R.id.relative_float_btn);
        floatViewIndexAd = rootView.findViewById(R.id.drag_float_view_index_ad);
    }

    /**
     * Tracks the page with an empty name, then refreshes and restarts the presenter. Any exception
     * from the presenter is swallowed, so the listener is still notified.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        AnalyticsUtil.trackPage(getContext(), "");
        try {
            presenter.refreshOnVisible();
            presenter.startOnVisible();
        } catch (Exception e) {
        }
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        // The listener is notified before the presenter is stopped. `isPrepared`, from the base
        // class, only decides whether the log line is written.
        super.onInvisible();
        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(false);
        }
        try {
            presenter.stopOnInvisible();
        } catch (Exception e) {
        }
        if (isPrepared) {
            LogUtil.log("IndexHomeNewFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public LinearLayout getNotSignBase() {
        return linear_index_home_not_sign_base;
    }

    @Override
    public LinearLayout getSignBase() {
        return linear_index_home_sign_base;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears only the annotated fields; the static views found in `initView` stay
        // set. The sign status is reset to "-1" and `viewCreated` to false.
        super.onDestroyView();
        ButterKnife.unbind(this);
        SignStatusManager.setStatus("-1");
        viewCreated = false;
        LogUtil.log("IndexHomeNewFragment_onDestroyView---->");
    }

    @Override
    public LinearLayout getStrategyBtn() {
        return linear_index_home_strategy_btn;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void onClick(View v) {
        // Only the three views registered in `setupData` reach this switch; any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.linear_index_home_search_base:// 搜索
                onSearchClick();
                break;
            case R.id.relative_index_home_sign_base:// 签到
                onSignClick();
                break;
            case R.id.linear_index_home_msg_base:// 消息
                onMessageClick();
                break;
            default:
                break;
        }
    }

    @Override
    public MyGridView getCategoryGrid() {
        return categoryGrid;
    }

    @Override
    public LinearLayout getFloatBase() {
        return linear_float_base;
    }

    @Override
    public SuperDraweeView getImageFloat() {
        return imageFloatContent;
    }
}
