/*
 * Shows one brand category page inside a pager: a header image loaded from a URL, a list filled by
 * the presenter, pull-to-refresh, and network-error and loading panels. newInstance packs the page
 * id, name, index, image URL and stat source into arguments. initData unpacks them before loading
 * the image and marking the fragment prepared. lazyLoad starts the first fetch only once the
 * fragment is both visible and prepared and its list has no adapter yet; pulling down fetches
 * again. The presenter reaches views and page values through the BrandCategoryView getters.
 */
package com.ralvotia.shoppingguide.page.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.bumptech.glide.Glide;
import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.brand.presenter.BrandCategoryPresenter;
import com.ralvotia.shoppingguide.page.brand.presenter.BrandCategoryPresenterImpl;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseFragment;
import com.ralvotia.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.net.NetSettingUtil;
import com.ralvotia.shoppingguide.util.stat.track.event.StatReporter;

/**
 * desc : 品牌列表 Fragment
 */
public class BrandCategoryListFragment extends BaseFragment implements
        OnRefreshListener,
        com.bigkoo.convenientbanner.listener.OnItemClickListener,
        BrandCategoryView {

    /**
     * This field is static, so there is one value for all instances. It is set to 1 in onResume
     * and 0 in onPause, by whichever instance last ran them.
     */
    public static int visibleFlag = 0;// 显示标示
    String pageUrl;
    private int pageIndex;
    private int pageId;
    private String pageName;
    private String pageFromStat;
    private int pageOffset = 0;
    @Bind(R.id.img_brand_bac)
    ImageView img_brand_bac;
    @Bind(R.id.recycler_brand_bac)
    RecyclerView recycler_brand_bac;

    /**
     * 刷新加载
     */
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerList;
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    private BrandCategoryPresenter presenter;

    public static BrandCategoryListFragment newInstance(int pageId, String pageName, int pageIndex, String pageUrl, String pageFromStat) {
        Bundle args = new Bundle();
        args.putInt("page_id", pageId);
        args.putString("page_name", pageName);
        args.putInt("page_index", pageIndex);
        args.putString("page_url", pageUrl);
        // Stored with putSerializable but read back in initData with getString. This works because
        // the stored object is a String.
        args.putSerializable("page_from_stat", pageFromStat);

        BrandCategoryListFragment fragment = new BrandCategoryListFragment();
        fragment.setArguments(args);
        return fragment;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding after the base class has built the view fills the @Bind fields, and
        // onDestroyView unbinds to match.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        if (isViewCreated) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(getActivity());
            }
        });
    }

    @Override
    protected void lazyLoad() {
        LogUtil.log("BrandCategoryListFragment-lazyLoad-isVisible-->" + isVisible);
        // isPrepared is set only at the end of initData. A call that comes earlier, or while the
        // fragment is hidden, loads nothing, and a later call once both flags hold does the work.
        if (isVisible && isPrepared) {
            try {
                // A null adapter means the presenter has not yet filled the list, so lazyLoad
                // fetches only until then. The first fetch passes 70004, which differs from the
                // 70001 used by pull-to-refresh.
                if (recyclerList.getAdapter() == null) {
                    // 首次获取数据
                    if (activity != null) {
                        presenter.init();
                        presenter.loadData(70004);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_brand_list, container, false);
    }

    @Override
    public void initPresenter() {
        presenter = new BrandCategoryPresenterImpl(this);
    }

    @Override
    protected void initData() {
        // Defaults apply when a key is absent: page_id becomes -1 and page_index becomes 1.
        pageId = getArguments().getInt("page_id", -1);
        pageName = getArguments().getString("page_name");
        pageIndex = getArguments().getInt("page_index", 1);
        // The stat position is one-based text. A page_index of 2 gives "3", and a missing index
        // (default 1) gives "2".
        pageFromStat = StatReporter.buildFromStat(false, getArguments().getString("page_from_stat"), (pageIndex + 1) + "");
        pageUrl = getArguments().getString("page_url");
        // The placeholder shows until the image at pageUrl loads. img_brand_bac must already be
        // bound when this runs.
        Glide.with(getActivity()).load(pageUrl).placeholder(R.drawable.icon_brand_item_bac1).into(img_brand_bac);
        // Set just before lazyLoad so that a page that is already visible starts its first fetch
        // now, instead of waiting for a later lazyLoad call.
        isPrepared = true;
        lazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        setNetErrorListener();
    }

    @Override
    public Activity getActivityContext() {
        return activity;
    }

    /**
     * The getters below expose the bound views, and the values unpacked in initData, to the
     * presenter.
     */
    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerList;
    }

    @Override
    public int getPageId() {
        return pageId;
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getPageFromStat() {
        return pageFromStat;
    }

    @Override
    public ImageView getBacImage() {
        return img_brand_bac;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isViewCreated) {
            LogUtil.log("BrandCategoryListFragment--onVisible--pageName-->" + pageName);
            // When pageName is still null, id, name and index are re-read from the arguments with
            // the same defaults initData uses. pageUrl and pageFromStat are left unchanged.
            if (pageName == null) {
                pageId = getArguments().getInt("page_id", -1);
                pageName = getArguments().getString("page_name");
                pageIndex = getArguments().getInt("page_index", 1);
            }
        }
    }

    @Override
    public RecyclerView getBacRecyclerView() {
        return recycler_brand_bac;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getNetErrorLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getNetErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public String getPageUrl() {
        return pageUrl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. Getters such as getRecyclerView then return null until the
        // view is created again.
        ButterKnife.unbind(this);
    }

    /**
     * SwipeToLoad 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pulling down fetches again with 70001. This listener is registered in initData.
        presenter.loadData(70001);
    }

}
