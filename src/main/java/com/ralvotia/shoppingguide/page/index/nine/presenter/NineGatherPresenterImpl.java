/*
 * Fills a goods collection screen. init gives the list its layout manager and adapter, hooks the
 * float button to scroll events and hooks the reload button to loadData, so init must run before
 * the first loadData. loadData asks for the goods of the collection named by the host's intent_tag
 * extra. Every answer or error goes through finish, which settles the loading, swipe and error
 * views; only then does a success replace the list. The adapter is the state both steps share.
 */
package com.ralvotia.shoppingguide.page.index.nine.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.index.nine.NineGatherView;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The goods of a 9.9 collection: r=goods/list with the screen's intent_tag as the tab.
 */
public class NineGatherPresenterImpl extends BasePresenter<NineGatherView> implements NineGatherPresenter {

    /**
     * One adapter for the presenter's whole life; each success replaces its entire contents.
     */
    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public NineGatherPresenterImpl(NineGatherView view) {
        attachView(view);
    }

    /**
     * While the list moves the float button shows the last visible position over the total; at
     * rest it shows "to top". It shows once the first item has scrolled out of sight.
     */
    @Override
    public void init() {
        NineGatherView view = getView();
        RecyclerView recycler = view.getRecyclerView();
        // Kept in a local because the scroll listener closes over the same manager to read
        // positions.
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getHostActivity());
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Example: while a fling runs, the number layout shows; once it stops, the to-top
                // layout takes its place.
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findFirstVisibleItemPosition is 0 while row 0 shows and -1 on an empty list, so
                // the button stays hidden in both cases. With rows 3 to 10 visible out of 40, the
                // labels read 11 and 40.
                view.getFloatBtnLayout().setVisibility(layoutManager.findFirstVisibleItemPosition() > 0 ? View.VISIBLE : View.GONE);
                view.getFloatCurrentNum().setText(String.valueOf(layoutManager.findLastVisibleItemPosition() + 1));
                view.getFloatTotalNum().setText(String.valueOf(adapter.getItemCount()));
            }
        });
        // Jumps to row 0 without a smooth scroll.
        view.getFloatToTopLayout().setOnClickListener(v -> recycler.scrollToPosition(0));
        // A reload after an error counts as a first load, so the loading layout shows again.
        view.getErrorReloadButton().setOnClickListener(v -> loadData(NineIndexPresenter.LOAD_FIRST));
    }

    @Override
    public void loadData(int type) {
        NineGatherView view = getView();
        // A refresh leaves these views alone; the swipe layout shows its own progress until
        // finish.
        if (type == NineIndexPresenter.LOAD_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
            view.getErrorReloadLayout().setVisibility(View.GONE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        // Null if the screen was started without the extra, in which case the map holds null for
        // tab.
        params.put("tab", view.getHostActivity().getIntent().getStringExtra("intent_tag"));
        // Always the first page; nothing here asks for more.
        params.put("page", "1");
        addDisposable(ApiClient.create(ApiClient.BASE_URL).fetchGoodsList(RequestParamsUtil.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // finish runs on both outcomes, but only a success touches the list, so a
                    // failed refresh keeps the goods already shown.
                    finish(result.isSuccess());
                    if (result.isSuccess()) {
                        adapter.setNewData(result.getData());
                    }
                }, throwable -> finish(false)));
    }

    /** Ends the loading and the pull; the error layout shows after a failure. */
    private void finish(boolean success) {
        // Works for both load types: hiding a layout that is already hidden, or stopping an idle
        // pull, changes nothing.
        getView().getLoadingLayout().setVisibility(View.GONE);
        getView().getSwipeLayout().setRefreshing(false);
        getView().getErrorReloadLayout().setVisibility(success ? View.GONE : View.VISIBLE);
    }
}
