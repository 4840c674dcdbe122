/*
 * Hosts a brand page screen: a title bar with a back button, a tab strip above a swipe pager, and
 * a network-error panel. The presenter built in initPresenter drives loading and reaches the views
 * through the BrandActivityView getters. onCreate enlarges the top header by the status bar
 * height. init then inflates the tab strip into its frame, reads the title extra, starts loading,
 * and wires the back and network-settings clicks. Each resume reports a page view to analytics.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.brand.presenter.BrandActivityPresenter;
import com.ralvotia.shoppingguide.page.brand.presenter.BrandActivityPresenterImpl;
import com.ralvotia.shoppingguide.ui.activity.base.BaseFgActivity;
import com.ralvotia.shoppingguide.ui.widget.HackyViewPager;
import com.ralvotia.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.ralvotia.shoppingguide.util.common.StatusBarUtils;
import com.ralvotia.shoppingguide.util.net.NetSettingUtil;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;
import com.ralvotia.shoppingguide.util.statusbar.StatusBarHelper;

public class BrandActivity extends BaseFgActivity implements BrandActivityView {
    private String title = "Title";

    private CustomTabLayout tabLayout;
    private BrandActivityPresenter presenter;

    @Bind(R.id.img_top_bar)
    ImageView img_top_bar;
    @Bind(R.id.tab)
    FrameLayout tab;
    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_brand_top_base)
    LinearLayout linear_brand_top_base;

    /**
     * 异常
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.ll_title_bar)
    LinearLayout llTitleBar;

    public HackyViewPager viewPager;
    private TextView floatBtnNumCurrent, floatBtnNumTotal;
    private LinearLayout floatBtnNumLayout, floatBtnToTopLayout;
    private RelativeLayout floatBtnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The lines below read llTitleBar and other bound views. So the layout must be set and the
        // @Bind fields filled by the time the base onCreate returns.
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.viewpager);
        floatBtnNumCurrent = findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = findViewById(R.id.tv_float_btn_num_total);
        floatBtnNumLayout = findViewById(R.id.linear_float_btn_num);
        floatBtnToTopLayout = findViewById(R.id.linear_float_btn_to_top);
        floatBtnLayout = findViewById(R.id.relative_float_btn);

        StatusBarHelper.fitTitleBar(BrandActivity.this, llTitleBar, true);
        // From API 21 on, the header container and the top bar image each grow by the status bar
        // height. For example, a 200 px header with a 63 px status bar becomes 263 px. The casts
        // require both views to sit directly in a RelativeLayout. Because the height is added to
        // rather than set, this must run only once per view instance.
        if (Build.VERSION.SDK_INT >= 21) {
            int statusBarHeight = StatusBarUtils.getStatusBarHeight();
            // linear_brand_top_base
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_brand_top_base.getLayoutParams();
            layoutParams.height += statusBarHeight;
            linear_brand_top_base.setLayoutParams(layoutParams);
            // img_top_bar
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) img_top_bar.getLayoutParams();
            layoutParams2.height += statusBarHeight;
            img_top_bar.setLayoutParams(layoutParams2);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_brand;
    }


    @Override
    public void init(Bundle savedInstanceState) {

        //添加 tablayout
        tab.addView(LayoutInflater.from(this)
                .inflate(R.layout.layout_indicator_custom_tab_snap_up, tab, false));
        tabLayout = tab.findViewById(R.id.custom_smart_text_tab);

        tabLayout.setTabTextSize(15, 15);

        // getStringExtra returns null when the extra is absent, and that null replaces the default
        // title.
        title = intent.getStringExtra("intent_title");

        // presenter is assigned only in initPresenter. That method must run before init, or this
        // call throws a NullPointerException.
        presenter.loadData();

        // The activity itself is the click listener, and onClick below handles this view's id.
        linear_left_back.setOnClickListener(this);
        setNetErrorListener();
    }

    /**
     * 异常页面 重新联网
     */
    public void setNetErrorListener() {
        // Only the go-to-settings text gets a listener here. The reload button is handed out
        // through getNetErrorReloadButton instead.
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(BrandActivity.this);
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


    @Override
    public void initPresenter() {
        presenter = new BrandActivityPresenterImpl(this);
    }

    @Override
    public BaseFgActivity getBaseActivity() {
        return BrandActivity.this;
    }

    /**
     * These getters give the presenter its views. getTabLayout returns null until init has
     * inflated the tab strip.
     */
    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getNetErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public TextView getTitleView() {
        return tv_title;
    }

    @Override
    public ImageView getTopBarImage() {
        return img_top_bar;
    }

    /**
     * 页面关闭
     */
    public void closeActivity() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so returning to the screen reports it again.
        AnalyticsUtil.trackPage(getApplicationContext(), "");
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; clicks from any other view using this listener fall
        // through and do nothing.
        switch (v.getId()) {
            case R.id.linear_left_back:
                closeActivity();
                break;
            default:
                break;
        }
    }

}
