/*
 * Shows one tab's goods in a vertical list and fetches them at most once per view, the first time
 * the page is both built and visible. newInstance stores the tab id in the arguments. initData
 * wires the adapter and marks the page prepared. lazyLoad allows refresh only when the page is
 * prepared, visible and not yet loaded, using flags shared with BaseFragment. refresh runs the
 * request off the main thread and applies the result on it, and onDestroyView cancels pending
 * requests and clears the loaded flag so a rebuilt view fetches again.
 */
package com.ralvotia.shoppingguide.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;
import com.ralvotia.shoppingguide.ui.fragment.base.BaseFragment;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One goods page of a tab (home, 9.9, a 9.9 collection): the goods of its tab from r=goods/list,
 * loaded once the page is shown.
 */
public class GoodsListFragment extends BaseFragment {
    /**
     * Argument key for the tab id; refresh reads it back from the arguments on every request.
     */
    private static final String ARG_TAB = "tab";

    /**
     * Holds every request subscription started by refresh, so onDestroyView can cancel them
     * together before the views they write to go away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private RecyclerView recyclerGoods;
    private TextView tvEmpty;
    private GoodsListAdapter adapter;
    /**
     * Set only when a request succeeds, so a failed load is tried again the next time lazyLoad
     * passes its other checks; cleared in onDestroyView.
     */
    private boolean loaded;

    /**
     * Keeps the tab id in the arguments rather than a field, because the system keeps a fragment's
     * arguments when it recreates the fragment.
     */
    public static GoodsListFragment newInstance(String tabId) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TAB, tabId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until initData has run for the current view.
     */
    public GoodsListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set here, because BaseFragment binds it with ButterKnife right after
        // this returns.
        rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
        recyclerGoods = rootView.findViewById(R.id.recycler_goods);
        tvEmpty = rootView.findViewById(R.id.tv_empty);
    }

    /**
     * No presenter: this page calls ApiClient directly in refresh.
     */
    @Override
    public void initPresenter() {
    }

    @Override
    protected void initData() {
        adapter = new GoodsListAdapter();
        recyclerGoods.setLayoutManager(new LinearLayoutManager(activity));
        recyclerGoods.setAdapter(adapter);
        // Marked prepared only after the adapter exists, so a lazyLoad triggered by a visibility
        // hint can't reach the adapter before it is created.
        isPrepared = true;
        // Covers the page that was already visible before its view existed: its
        // setUserVisibleHint(true) came earlier, and that lazyLoad found isPrepared false.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // Example: a page swiped to before its view is built has isVisible true but isPrepared
        // false, so it loads when initData calls here. A page built off screen has isPrepared true
        // and loads on its later visibility hint. Once loaded is true, neither path loads again.
        if (isPrepared && isVisible && !loaded) {
            refresh();
        }
    }

    /** Loads the tab's goods again, replacing the list. */
    public void refresh() {
        Map<String, String> params = new HashMap<>();
        params.put("r", "goods/list");
        params.put("tab", getArguments().getString(ARG_TAB));
        // Always the first page, so each call replaces the list rather than appending to it.
        params.put("page", "1");
        // The request runs on an io thread and its result arrives on the main thread, where the
        // views may be touched; on failure only the empty text is shown and the adapter keeps
        // whatever it held.
        disposables.add(ApiClient.create(ApiClient.BASE_URL).fetchGoodsList(RequestParamsUtil.build(params, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Set even when the result is empty, so later visibility hints don't fetch
                    // again.
                    loaded = true;
                    adapter.setNewData(result.getData());
                    // The empty text follows the adapter's count after the new data: an empty
                    // result shows it and a non-empty one hides it.
                    tvEmpty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }, throwable -> tvEmpty.setVisibility(View.VISIBLE)));
    }

    @Override
    public void onDestroyView() {
        // Cancels requests still in flight so their callbacks don't write to the destroyed views;
        // clear, unlike dispose, leaves the container usable for the next view.
        disposables.clear();
        // Lets the next view of this fragment fetch again, since initData builds a new, empty
        // adapter for it.
        loaded = false;
        super.onDestroyView();
    }
}
