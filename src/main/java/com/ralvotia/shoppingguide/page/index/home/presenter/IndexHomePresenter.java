/*
 * The constructor wires the float close and the error reload, and the screen then calls the load
 * methods. loadPages has to come before loadTabs answers, since that answer calls
 * notifyDataSetChanged on the adapter that loadPages makes. loadTabs fills the tabs and pages
 * lists together, and the pager adapter, loadCategoryGrid, getPageFragment and the visibility
 * methods read them, so these see nothing until the tabs have arrived. Every request is built by
 * api and params and runs off the main thread, with its answer handled on it.
 */
package com.ralvotia.shoppingguide.page.index.home.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.manager.sign.SignStatusManager;
import com.ralvotia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.index.home.IndexHomeView;
import com.ralvotia.shoppingguide.page.index.home.bean.HomeTabBean;
import com.ralvotia.shoppingguide.page.web.WebViewActivity;
import com.ralvotia.shoppingguide.ui.fragment.GoodsListFragment;
import com.ralvotia.shoppingguide.util.common.LogUtil;
import com.ralvotia.shoppingguide.util.intent.SearchNavigationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home screen's header (hot words, sign-in state), its tabs with one goods page each, the
 * category panel's names, the float ad's close and the error layout's reload.
 */
public class IndexHomePresenter extends BasePresenter<IndexHomeView> {
    /** The hot search words of the last header load; the category screen reads them too. */
    public static List<Goods_Search_Hot_New> hotSearchList = new ArrayList<>();

    /**
     * Kept index-aligned: pages.get(i) is the page of tabs.get(i).
     */
    private final List<HomeTabBean> tabs = new ArrayList<>();
    private final List<GoodsListFragment> pages = new ArrayList<>();
    /**
     * Starts as a fresh bean, so openSearch has a word to pass before the first header load
     * answers.
     */
    private Goods_Search_Hot_New hotWord = new Goods_Search_Hot_New();
    /**
     * Null until loadPages runs.
     */
    private FragmentPagerAdapter pageAdapter;

    public IndexHomePresenter(IndexHomeView view) {
        attachView(view);
        view.getFloatCloseView().setOnClickListener(v -> getView().getFloatBase().setVisibility(View.GONE));
        LinearLayout errorView = view.getErrorReloadView();
        errorView.findViewById(R.id.btn_net_error_reload).setOnClickListener(v -> {
            errorView.setVisibility(View.GONE);
            // The reload retries the header and the tabs, not the sign status.
            loadHeader();
            loadTabs();
        });
    }

    /**
     * A new client per call.
     */
    private ApiClient api() {
        return ApiClient.create(ApiClient.BASE_URL);
    }

    /**
     * The route goes in as "r"; RequestParamsUtil.build then makes the request's parameters with
     * the host activity.
     */
    private Map<String, String> params(String route) {
        Map<String, String> params = new HashMap<>();
        params.put("r", route);
        return RequestParamsUtil.build(params, getView().getHostActivity());
    }

    /**
     * The hot words; the last one with assign 1 is shown in the search bar, "搜索" when none is.
     */
    public void loadHeader() {
        addDisposable(api().fetchHotWords(params("home/hot-words"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Replaces the shared list, so readers of the static field see this load's
                    // words.
                    hotSearchList = result.getData();
                    // Reset first, so a word from an earlier load does not stay when none has
                    // assign 1 now.
                    hotWord = new Goods_Search_Hot_New();
                    for (Goods_Search_Hot_New word : hotSearchList) {
                        // Words A (assign 1), B (0) and C (1) leave C.
                        if (word.getAssign() == 1) {
                            hotWord = word;
                        }
                    }
                    getView().getSearchRecommendView().setText(
                            TextUtils.isEmpty(hotWord.getName()) ? "搜索" : hotWord.getName());
                }, throwable -> LogUtil.error("IndexHomePresenter-loadHeader-->" + throwable)));
    }

    /** The tabs into the tab layout and the pager; a failure shows the error layout. */
    public void loadTabs() {
        addDisposable(api().fetchHomeTabs(params("home/tabs"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Both lists are cleared and refilled together so they stay aligned.
                    tabs.clear();
                    pages.clear();
                    for (HomeTabBean tab : result.getData()) {
                        tabs.add(tab);
                        // The tab's id is the page's argument.
                        pages.add(GoodsListFragment.newInstance(tab.getId()));
                    }
                    // Needs the pageAdapter that loadPages makes.
                    pageAdapter.notifyDataSetChanged();
                }, throwable -> getView().getErrorReloadView().setVisibility(View.VISIBLE)));
    }

    /** One goods page per tab in the pager, its tab in the tab layout. */
    public void loadPages() {
        // The child fragment manager of the home fragment, as the pages sit inside it.
        pageAdapter = new FragmentPagerAdapter(getView().getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Gives back the held instance, so getPageFragment and the pager share one
                // fragment per tab.
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs.get(position).getName();
            }
        };
        getView().getViewPager().setAdapter(pageAdapter);
        getView().getTabLayout().setupWithViewPager(getView().getViewPager());
    }

    /**
     * position has to be within the loaded pages.
     */
    public GoodsListFragment getPageFragment(int position) {
        return pages.get(position);
    }

    /** The tab names into the category panel's grid. */
    public void loadCategoryGrid() {
        // Empty before the tabs arrive.
        List<String> names = new ArrayList<>();
        for (HomeTabBean tab : tabs) {
            names.add(tab.getName());
        }
        getView().getCategoryGrid().setAdapter(new ArrayAdapter<>(getView().getHostActivity(),
                R.layout.item_index_home_category, names));
    }

    /** Whether the user has signed in today: the signed or the not-signed block. */
    public void loadSignInfo() {
        addDisposable(api().fetchSignStatus(params("home/sign-status"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    SignStatusManager.setStatus(result.getData());
                    // Status "1" shows the signed block; anything else, null included, shows the
                    // not-signed one.
                    boolean signed = "1".equals(SignStatusManager.getStatus());
                    getView().getSignBase().setVisibility(signed ? View.VISIBLE : View.GONE);
                    getView().getNotSignBase().setVisibility(signed ? View.GONE : View.VISIBLE);
                }, throwable -> LogUtil.error("IndexHomePresenter-loadSignInfo-->" + throwable)));
    }

    public void openSearch() {
        // The search opens with the current hot word.
        SearchNavigationUtil.startSearch(getView().getHostActivity(), "index_home", "", hotWord);
    }

    public void openUrl(String url) {
        getView().getHostActivity().startActivity(WebViewActivity.newIntent(getView().getHostActivity(), url));
    }

    /** The sign-in state may have changed while the screen was hidden. */
    public void refreshOnVisible() {
        loadSignInfo();
    }

    /** The shown page learns that it is shown again, and loads if it has not yet. */
    public void startOnVisible() {
        // Needs the pages loaded, as the current item indexes into them.
        getPageFragment(getView().getViewPager().getCurrentItem()).setUserVisibleHint(true);
    }

    public void stopOnInvisible() {
        // Tells the shown page that it is hidden.
        getPageFragment(getView().getViewPager().getCurrentItem()).setUserVisibleHint(false);
    }
}
