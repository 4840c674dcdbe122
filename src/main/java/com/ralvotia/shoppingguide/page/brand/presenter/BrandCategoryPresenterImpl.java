/*
 * Sets up the list once in init. Each loadData then asks for the first page of the category and
 * swaps in the whole list on success. Success and failure both stop the swipe refresh, so a pull
 * always ends. The reload button repeats a first load.
 */
package com.ralvotia.shoppingguide.page.brand.presenter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.brand.BrandCategoryView;
import com.ralvotia.shoppingguide.page.brand.adapter.BrandListAdapter;
import com.ralvotia.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the brands of the page's category (r=brand/list) into its list. The first load shows the
 * loading layout; a failure shows the error layout, whose reload button loads again.
 */
public class BrandCategoryPresenterImpl implements BrandCategoryPresenter {
    /**
     * Any other type, such as 70001, loads without showing the loading layout.
     */
    private static final int TYPE_FIRST = 70004;

    private final BrandCategoryView view;
    /**
     * Null until init runs; loadData results are written into it, so init must come first.
     */
    private BrandListAdapter adapter;

    public BrandCategoryPresenterImpl(BrandCategoryView view) {
        this.view = view;
    }

    @Override
    public void init() {
        adapter = new BrandListAdapter();
        view.getRecyclerView().setLayoutManager(new LinearLayoutManager(view.getActivityContext()));
        view.getRecyclerView().setAdapter(adapter);
        // A reload counts as a first load, so the loading layout shows again.
        view.getNetErrorReloadButton().setOnClickListener(v -> loadData(TYPE_FIRST));
    }

    @Override
    public void loadData(int type) {
        // Every load starts by hiding the error layout of the last failure.
        view.getNetErrorLayout().setVisibility(View.GONE);
        if (type == TYPE_FIRST) {
            view.getLoadingLayout().setVisibility(View.VISIBLE);
        }
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/list");
        params.put("cate", String.valueOf(view.getPageId()));
        // Always page 1: the list shows one page and is replaced whole on each load.
        params.put("page", "1");
        ApiClient.create(ApiClient.BASE_URL).fetchBrandList(RequestParamsUtil.build(params, view.getActivityContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result.isSuccess()) {
                        showError(result.getMsg());
                        return;
                    }
                    // Hides the loading layout even after a refresh, where it was never shown.
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getSwipeLayout().setRefreshing(false);
                    adapter.setNewData(result.getData());
                }, throwable -> showError(throwable.toString()));
    }

    private void showError(String message) {
        LogUtil.error("BrandCategoryPresenterImpl-loadData-" + view.getPageName() + "-->" + message);
        view.getLoadingLayout().setVisibility(View.GONE);
        view.getSwipeLayout().setRefreshing(false);
        view.getNetErrorLayout().setVisibility(View.VISIBLE);
    }
}
