/*
 * Drives the 9.9 page. The constructor sets up the navigation grid and the reload button, loadData
 * asks for the page, and each answer goes through finish and then show. The first success builds
 * the goods pager and tab strip from the tabs. Later successes replace the navigation entries and
 * refresh only the goods page on screen, keeping the first tab list. NineGatherPresenterImpl
 * reuses the load type constants.
 */
package com.ralvotia.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.index.nine.NineIndexView;
import com.ralvotia.shoppingguide.page.index.nine.adapter.NineGoodsPagerAdapter;
import com.ralvotia.shoppingguide.page.index.nine.adapter.NineNavigationAdapter;
import com.ralvotia.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.ralvotia.shoppingguide.page.web.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The 9.9 page: its navigation entries and one goods page per tab, from r=nine/index.
 */
public class NineIndexPresenter extends BasePresenter<NineIndexView> {
    /** A pull to refresh. */
    public static final int LOAD_REFRESH = 70001;
    /** A first load (or a reload after an error): the loading layout shows meanwhile. */
    public static final int LOAD_FIRST = 70002;

    /**
     * Created with the presenter and bound in the constructor, so entries can arrive before
     * anything else is set.
     */
    private final NineNavigationAdapter navigationAdapter = new NineNavigationAdapter();

    public NineIndexPresenter(NineIndexView view) {
        attachView(view);
        // Two navigation entries per row.
        view.getRecyclerNavigation().setLayoutManager(new GridLayoutManager(view.getHostActivity(), 2));
        view.getRecyclerNavigation().setAdapter(navigationAdapter);
        // Retries as a first load, so the loading layout covers the page again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
    }

    /**
     * Asks for the navigation entries and the tabs. The tabs' goods pages are made once; later
     * loads refresh the page that is shown. A failure shows the error layout.
     */
    public void loadData(int type) {
        NineIndexView view = getView();
        // A refresh keeps the current views; the swipe layout's own indicator runs until finish.
        if (type == LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "nine/index");
        addDisposable(ApiClient.create(ApiClient.BASE_URL).fetchNineIndex(RequestParamsUtil.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    finish(result.isSuccess());
                    if (result.isSuccess()) {
                        // Only a success reaches show, so a failure keeps the entries and pages
                        // already shown.
                        show(result.getData());
                    }
                }, throwable -> finish(false)));
    }

    /** Ends the loading and the pull; the error layout shows after a failure. */
    private void finish(boolean success) {
        getView().getLoadingLayout().setVisibility(View.GONE);
        getView().getSwipeLayout().setRefreshing(false);
        getView().getErrorReloadLayout().setVisibility(success ? View.GONE : View.VISIBLE);
    }

    private void show(NineIndexBean data) {
        navigationAdapter.setNewData(data.getNavigation());
        // The pager has no adapter until the first success; this is how the first load is told
        // apart from the rest.
        NineGoodsPagerAdapter pages = (NineGoodsPagerAdapter) getView().getViewPager().getAdapter();
        if (pages == null) {
            // The tabs from this first answer fix the pages for good; the tabs in later answers
            // are not read.
            getView().getViewPager().setAdapter(new NineGoodsPagerAdapter(getView().getPageFragmentManager(), data.getTabs()));
            // Called after setAdapter so the strip takes its titles from getPageTitle.
            getView().getTabLayout().setupWithViewPager(getView().getViewPager());
        } else if (pages.getCurrentPage() != null) {
            // getCurrentPage is null before the pager has set a primary page, in which case
            // nothing refreshes.
            pages.getCurrentPage().refresh();
        }
    }

    /** Pull to refresh: loads the entries again and the goods page that is shown. */
    public void refresh() {
        // The swipe layout is already showing, so this load type leaves the loading layout hidden.
        loadData(LOAD_REFRESH);
    }

    /** Opens a push's link in the web screen. */
    public void handlePushJump(String url) {
        // The url is passed as given to WebViewActivity.
        getView().getHostActivity().startActivity(WebViewActivity.newIntent(getView().getHostActivity(), url));
    }
}
