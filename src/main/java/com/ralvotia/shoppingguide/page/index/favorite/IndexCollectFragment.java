/*
 * Shows the favorites ("collect") tab. The fragment inflates its layout, binds its views, and
 * hands itself as a CollectView to a CollectPresenterImpl, which drives the list, checkboxes,
 * counts, loading, error and not-logged-in views through the getters here. setupData registers
 * pull-to-refresh, then calls presenter init and loadData(70002). Both pull-to-refresh and each
 * visible transition after view creation call loadData(70001). onDestroyView unbinds the views and
 * detaches the presenter. The presenter is assigned only in createPresenter, so setupData,
 * onVisible, onRefresh and onDestroyView all depend on that call having run first.
 */
package com.ralvotia.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.favorite.CollectView;
import com.ralvotia.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.ralvotia.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.ralvotia.shoppingguide.page.personal.login.UserLoginActivity;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.ralvotia.shoppingguide.util.common.LoginUtil;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.common.StatusBarUtils;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;
import io.reactivex.disposables.CompositeDisposable;

public class IndexCollectFragment extends BaseChildFragment implements View.OnClickListener, OnRefreshListener, CollectView {

    /**
     * Created only in createPresenter. It receives this fragment as its view, so it reads the
     * bound views through the getters below.
     */
    private CollectPresenter presenter;

    /**
     * Starts as "Title", but setupData replaces it with an empty string before it is ever shown.
     */
    private String title = "Title";
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    /** 收藏管理 */
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;

    /** 失效宝贝 */
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;

    /** 商品列表 */
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;

    /** 删除 */
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;

    /** 商品列表封装控件 */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;

    /** 涂层 - 悬浮球跳转 */
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    /** 涂层 - 悬浮球跳转 */
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;

    /** 网络错误提示封装控件 */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;

    /** 网络加载等待封装控件 */
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;

    /** 登陆状态封装控件 */
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login ;

    protected CompositeDisposable disposables;

    private LinearLayout topBaseLayout;
    /**
     * A one-shot flag that limits the login screen to at most one launch per fragment instance. It
     * is set to true whether or not the user was logged in.
     */
    private boolean hasCheckedLogin = false;

    /**
     * Only the first call does anything. If the user is not logged in, it starts
     * UserLoginActivity; in both cases it sets the flag, so later visibility changes never reopen
     * the login screen. The method needs an attached activity, which onVisible supplies by calling
     * it only after the view exists.
     */
    private void checkLoginState() {
        if (!hasCheckedLogin) {
            if (!LoginUtil.isLogin(getContext())) {
                Intent it = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(it);
                hasCheckedLogin = true;
            } else {
                hasCheckedLogin = true;
            }
        }
    }

//********************************************** 通过newInstance传递参数方法 *****************************************************************

    public static IndexCollectFragment newInstance(String tag) {
        // The tag is stored under the key "tag" in the fragment arguments, which Android keeps
        // when it recreates the fragment. Nothing in this class reads the tag back.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

//********************************************** 实现接口 *****************************************************************

    @Override
    public LinearLayout getAllBaseCbxLayout() {
        // This and the other view getters return bound fields directly. Each returns null before
        // ButterKnife.bind in onCreateView and after unbind in onDestroyView.
        return linear_all_cbx;
    }

    @Override
    public CheckBox getCheckboxAll() {
        return checkbox_collect_all;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info("IndexCollectFragment-onPause->");
    }

    @Override
    public TextView getAllRemindText() {
        return tv_collect_all_remind;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isViewCreated) {
        }
        LogUtil.info("IndexCollectFragment-onResume->");
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public LinearLayout getCollectManageLayout() {
        return linear_collect_manage;
    }

    @Override
    public TextView getCollectManageText() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getInvalidCbxLayout() {
        return linear_invalid_cbx;
    }

    @Override
    public TextView getAllBracket1Text() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getAllNumText() {
        return tv_collect_all_num;
    }

    @Override
    public TextView getAllBracket2Text() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getCollectDeleteLayout() {
        return linear_collect_delete;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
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
    public TextView getLoadingMessageText() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getNotLoginLayout() {
        return linear_not_login;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding needs the view returned by the superclass. That view must contain every id the
        // binder looks up, otherwise bind fails at this point.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    protected void setupData() {
        // The flag is set first so that the loadDataIfReady call at the end of this method can
        // pass its isPrepared check.
        isPrepared = true;
        // Registers this fragment as the refresh listener, so a pull gesture reaches onRefresh and
        // triggers loadData(70001).
        mSwipeToLoadLayout.setOnRefreshListener(this);
        title = "";
        tvGoodsListTitle.setText(title);

        // init runs before the first loadData(70002), so the presenter is set up before it loads
        // anything.
        presenter.init();
        presenter.loadData(70002);

        loadDataIfReady();
    }

    @Override
    public void createPresenter() {
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // Acts only when the fragment is both visible to the user and prepared by setupData. If
        // either flag is false, the method returns without doing anything.
        if (isUserVisible && isPrepared) {
            try {
                isUserVisible = true;
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot set to false and stored in rootView. It must
        // contain index_collect_top_base, which the next steps pad.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        disposables = new CompositeDisposable();
        topBaseLayout = rootView.findViewById(R.id.index_collect_top_base);
        // The top padding equals the status bar height, so the top bar sits below the status bar.
        // For example, a 72-pixel status bar pushes the bar's content 72 pixels down.
        int statusHeight = StatusBarUtils.getStatusBarHeight();
        topBaseLayout.setPadding(0, statusHeight, 0, 0);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // onVisible can arrive before the views exist. The guard makes sure the reload, login
        // check and page tracking only touch the presenter and activity once the view is created.
        if (isViewCreated) {
            presenter.loadData(70001);
            LogUtil.info("IndexCollectFragment-onVisible->");
            checkLoginState();
            AnalyticsUtil.trackPage(this.getContext(), "");
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isViewCreated) {
            LogUtil.info("IndexCollectFragment-onInvisible->");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls every view field, and then the presenter is detached. Because of this
        // order, the presenter must not read the views after this point.
        ButterKnife.unbind(this);
        presenter.detachView();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh issues the same load as returning to the tab in onVisible, so both paths
        // reload the list in the same way.
        presenter.loadData(70001);
    }

    @Override
    public Activity getHostActivity() {
        // Returns the hosting activity. Fragment.getActivity() returns null while the fragment is
        // not attached.
        return getActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /** 失效宝贝 - 获取 */
    @Override
    public LinearLayout getInvalidBaseLayout(){
        // The getters for the invalid-items section return the views bound from the
        // linear_invalid_* and checkbox/tv_collect_invalid_* ids. They are null outside the bind
        // and unbind window.
        return linear_invalid_base;
    }
    @Override
    public CheckBox getInvalidCheckbox(){
        return checkbox_collect_invalid;
    }
    @Override
    public TextView getInvalidRemindText(){
        return tv_collect_invalid_remind;
    }
    @Override
    public TextView getInvalidBracket1Text(){
        return tv_collect_invalid_bracket1;
    }
    @Override
    public TextView getInvalidNumText(){
        return tv_collect_invalid_num;
    }
    @Override
    public TextView getInvalidBracket2Text(){
        return tv_collect_invalid_bracket2;
    }

    /** 商品列表 - 获取 */
    @Override
    public LinearLayout getAllBaseLayout(){
        // Returns the base layout of the all-items section. Like the other getters, it is only
        // valid between bind and unbind.
        return linear_all_base;
    }
}
