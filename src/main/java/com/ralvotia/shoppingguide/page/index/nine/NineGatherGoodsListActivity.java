/*
 * Shows a titled, refreshable goods list and hands its loading, error and floating-button views to
 * a NineGatherPresenter through the NineGatherView getters. initView reads the title from the
 * launch intent, wires the refresh, back and network-settings clicks, and fits the title bar to
 * the status bar. The first load runs only while the list has no adapter, calling the presenter's
 * init before loadData. A pull refresh calls loadData again with a different code.
 */
package com.ralvotia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.ralvotia.shoppingguide.page.index.nine.presenter.NineGatherPresenterImpl;
import com.ralvotia.shoppingguide.ui.activity.base.BaseActivity;
import com.ralvotia.shoppingguide.util.net.NetSettingUtil;
import com.ralvotia.shoppingguide.util.statusbar.StatusBarHelper;

/**
 * 9.9精选商品合集
 */
public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {

    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    // 悬浮按钮
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum; // 当前浏览进度
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    /**
     * Default text that initView replaces with the "intent_title" extra; if that extra is absent,
     * the value becomes null.
     */
    private String title = "Title";
    private NineGatherPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenterImpl(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // intent comes from the base class and has to be set before initView runs.
        title = intent.getStringExtra("intent_title");

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the listener; onClick below finishes the activity when this back
        // view is tapped.
        linearLeftBack.setOnClickListener(this);
        tvGoodsListTitle.setText(title);

        bindNetSettingClick();

        StatusBarHelper.fitTitleBar(this, ll_title_bar, true);
    }


    @Override
    public Activity getHostActivity() {
        return this;
    }


    @Override
    protected void loadDataIfNeeded() {
        // The adapter check limits init and the first load to when the list has no adapter yet,
        // and init always runs before loadData.
        if (recyclerGoodsList.getAdapter() == null) {
            presenter.init();
            // 70002 here and 70001 in onRefresh are the two codes this activity passes to
            // loadData, one for the first load and one for a pull refresh.
            presenter.loadData(70002);
        }
    }


    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatCurrentNum() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatTotalNum() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTagSuffix() {
        // The extra gets an underscore prefix: "abc" gives "_abc", and a missing extra gives
        // "_null", because string concatenation turns null into "null".
        tagSuffix = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    public void onClick(View v) {
        // Only the back view is handled; a click from any other view falls through the switch with
        // no effect.
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
        }
    }

    public void bindNetSettingClick() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error view's settings link passes this activity to NetSettingUtil as the
                // context for opening the network settings.
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void onRefresh() {
        // SwipeToLoadLayout calls this on a pull, as registered in initView, and the list is
        // loaded again with the refresh code.
        presenter.loadData(70001);
    }


}
