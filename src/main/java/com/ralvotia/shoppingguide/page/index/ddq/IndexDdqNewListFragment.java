/*
 * One page of the tabbed screen: a swipe-refresh goods list for a single round, loaded by
 * IndexDdqListPresenterImpl. createView inflates the layout and reads the round and page index
 * from the arguments; initData sets up the list, marks the page prepared and calls lazyLoad, which
 * loads on first visibility and otherwise reports the last visible row. A touch listener
 * coordinates pull-to-refresh with the parent's app bar through IndexDdqNewFragment's static
 * scrollOffset and appBarLayout, and the floating-button getters borrow the parent's static views.
 */
package com.ralvotia.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.model.RushBuyRoundBean;
import com.ralvotia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenter;
import com.ralvotia.shoppingguide.page.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralvotia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.analytics.AnalyticsUtil;
import com.ralvotia.shoppingguide.util.recycler.SpaceItemDecoration;

public class IndexDdqNewListFragment extends BaseFragment implements IndexDdqListView, OnRefreshListener, OnItemClickListener {


    /**
     * 1 while an instance is resumed, 0 after a pause; being static, it holds whatever the most
     * recent onResume or onPause across all instances set.
     */
    public static int visibleFlag = 0;

    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean roundBean, int position) {
        Bundle args = new Bundle();
        // Both values go in as Serializable; the position is boxed as an Integer and read back
        // with getInt in createView.
        args.putSerializable("page_obj", roundBean);
        args.putSerializable("page_index", position);
        IndexDdqNewListFragment fragment = new IndexDdqNewListFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 控制器实例
     */
    private IndexDdqListPresenter presenter;

    /**
     * 第i个Item
     */
    private int pageIndex;

    /**
     * 线性布局管理器
     */
    private LinearLayoutManager layoutManager;

    /**
     * recyclerView 布局
     */
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    /**
     * 带下拉刷新和上拉加载 的 布局
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    /**
     * 错误重新加载   线性布局
     */
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    /**
     * 网络设置跳转   textView
     */
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    /**
     * 刷新按钮   button点击刷新
     */
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    /**
     * 无商品数据   相对布局
     */
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * 当前时间段
     */
    private String roundShow;

    /**
     * Non-null default until createView replaces it with the "page_obj" argument.
     */
    private RushBuyRoundBean roundBean = new RushBuyRoundBean();

    @Override
    public RushBuyRoundBean getRoundBean() {
        return roundBean;
    }

    @Override
    public String getPageTitle() {
        // Always null; this page has no title or subtitle of its own.
        return null;
    }

    @Override
    public String getPageSubtitle() {
        return null;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    public RelativeLayout getEmptyLayout() {
        return relativeEmptyBase;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        // Delegates to the parent's static views, so these return null whenever the parent's view
        // doesn't exist.
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return IndexDdqNewFragment.getFloatBtnToTopLayout();
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void onResume() {
        super.onResume();
        visibleFlag = 1;
    }

    @Override
    public void onPause() {
        super.onPause();
        visibleFlag = 0;
    }

    @Override
    public BetterRecyclerView getGoodsRecycler() {
        return recyclerGoodsList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the view the base class produced, so it runs after super.onCreateView;
        // onDestroyView undoes it.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    /**
     * 上次触摸坐标
     */
    int lastX = 0;
    /**
     * Raw screen coordinates of the previous touch event, updated on every down and move so each
     * move yields a per-event delta.
     */
    int lastY = 0;

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();

        if (isViewCreated) {
            if (roundBean.getRound_show() != null) {
            }
        }
    }

    private int pendingOffset = 0;

    /**
     * 可见且视图已初始化时加载数据
     */
    @Override
    protected void lazyLoad() {

        if (isVisible) {
            if (isPrepared) {
                // Position 1 is reported first; when an adapter already exists it is replaced by
                // the last visible row, e.g. 7 if rows 0 to 7 are on screen.
                presenter.updatePosition(1);
                // A missing adapter marks the first load, and that load runs only while activity
                // is non-null.
                if (recyclerGoodsList.getAdapter() == null) {
                    if (activity != null) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                } else {
                    presenter.updatePosition(layoutManager.findLastVisibleItemPosition());
                }
            }
        }
    }

    /**
     * 创建 presenter
     */

    @Override
    public void initPresenter() {
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new_list, container, false);

        // getRound_show is called on the bean straight away, so a missing "page_obj" argument
        // throws here.
        roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
        roundShow = roundBean.getRound_show();
        pageIndex = getArguments().getInt("page_index");

    }

    @Override
    protected void initData() {
        recyclerGoodsList.setHasFixedSize(true);

        // layoutManager must exist before lazyLoad runs below, since its else branch calls
        // findLastVisibleItemPosition on it.
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),
                10018, 15));

        // Without isPrepared, lazyLoad returns without loading even when the page is visible.
        isPrepared = true;

        lazyLoad();

        mSwipeToLoadLayout.setOnRefreshListener(this);

        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int x = (int) event.getRawX();
                int y = (int) event.getRawY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // A new gesture resets the reference point so the first move measures from
                        // the touch-down.
                        lastX = x;
                        lastY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // 横向偏移量
                        int offsetX = x - lastX;

                        // 竖向偏移量
                        int offsetY = y - lastY;

                        // Updating the reference on each move makes offsets per event: moving from
                        // y=400 to y=412 gives offsetY=12.
                        lastX = x;
                        lastY = y;

                        if (offsetY > 0) {      // 下滑. 注意: 垂直方向从上至下的坐标是增大的，offset>0说明手指在向下滑
                            if (IndexDdqNewFragment.scrollOffset < 0) {     // AppBarLayout 有偏移(负值，向上移动)时先将其展开, 并暂停下拉刷新
                                // Uses the parent's static appBarLayout, which must be non-null
                                // while this page handles touches.
                                IndexDdqNewFragment.appBarLayout.setExpanded(true, true);
                                // With the bar collapsed, e.g. scrollOffset=-120, this drag
                                // expands it instead of refreshing; a later downward move with
                                // scrollOffset back at 0 re-enables refresh.
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            } else {
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.debug("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->" + offsetY);

                        break;
                    default:
                        break;
                }

                // Returning false leaves the event to the swipe layout's own handling, so
                // scrolling and refresh still work.
                return false;
            }
        });


    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            // The arguments are consulted again only when roundBean is null; otherwise roundShow
            // and pageIndex keep their createView values.
            if (roundBean == null) {
                roundBean = (RushBuyRoundBean) getArguments().getSerializable("page_obj");
                roundShow = roundBean.getRound_show();
                pageIndex = getArguments().getInt("page_index");
            }

            // The page name is the round's display text, and the event label is the 1-based page
            // number, e.g. pageIndex 0 is sent as "1".
            AnalyticsUtil.trackPage(getContext(), "" + roundShow);
            AnalyticsUtil.trackEvent(getContext(), "" + (pageIndex + 1),
                    "", roundShow, "" + roundShow);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down refresh reloads through the presenter with 70001, whereas the first load in
        // lazyLoad passes 70004.
        presenter.loadData(70001);
    }
}
