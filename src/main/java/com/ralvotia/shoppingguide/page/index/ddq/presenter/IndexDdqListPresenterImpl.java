/*
 * init attaches the goods adapter and a scroll listener, and loadData fills the adapter from
 * r=ddq/goods for the view's round. While the list scrolls, the listener passes the last visible
 * position to updatePosition. updatePosition writes the counter, shows or hides the float button
 * and binds its to-top click to this list. The adapter's item count is shared by the empty layout
 * and the counter's total.
 */
package com.ralvotia.shoppingguide.page.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1192356.R;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.index.ddq.IndexDdqListView;
import com.ralvotia.shoppingguide.ui.adapter.GoodsListAdapter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqListPresenterImpl extends BasePresenter<IndexDdqListView> implements IndexDdqListPresenter {
    /**
     * Shows the loading layout; other types, such as a pull to refresh, rely on the spinner.
     */
    private static final int LOAD_FIRST = 70004;
    /** The float button shows once the list is scrolled to this position. */
    private static final int FLOAT_BTN_POSITION = 4;

    private final GoodsListAdapter adapter = new GoodsListAdapter();

    public IndexDdqListPresenterImpl(IndexDdqListView view) {
        attachView(view);
    }

    /**
     * While the list scrolls the float button shows the position over the total; when it rests,
     * the "to top" button instead.
     */
    @Override
    public void init() {
        final IndexDdqListView view = getView();
        view.getGoodsRecycler().setAdapter(adapter);
        view.getGoodsRecycler().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                boolean idle = newState == RecyclerView.SCROLL_STATE_IDLE;
                view.getFloatBtnNumLayout().setVisibility(idle ? View.GONE : View.VISIBLE);
                view.getFloatBtnToTopLayout().setVisibility(idle ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Skips calls with no vertical movement, which the RecyclerView makes after a
                // layout.
                if (dy != 0) {
                    // With an empty list this is -1: the counter shows 0 and the float button
                    // stays hidden.
                    updatePosition(view.getLayoutManager().findLastVisibleItemPosition());
                }
            }
        });
        view.getErrorReloadButton().setOnClickListener(v -> loadData(LOAD_FIRST));
    }

    /** The answer goes to the views of the request's time: a page's views may be gone by then. */
    @Override
    public void loadData(int type) {
        final View loading = getView().getLoadingLayout();
        final View error = getView().getErrorReloadLayout();
        final View empty = getView().getEmptyLayout();
        final SwipeToLoadLayout swipe = getView().getSwipeLayout();
        loading.setVisibility(type == LOAD_FIRST ? View.VISIBLE : View.GONE);
        error.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/goods");
        params.put("round", getView().getRoundBean().getRound());
        // Only page 1 is asked for, and its goods replace the list.
        params.put("page", "1");
        // A failure shows the error layout and leaves the old goods in the adapter.
        addDisposable(ApiClient.create(ApiClient.BASE_URL).fetchDdqGoods(RequestParamsUtil.build(params, getView().getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    loading.setVisibility(View.GONE);
                    swipe.setRefreshing(false);
                })
                .subscribe(result -> {
                    adapter.setNewData(result.getData());
                    // A round with no goods shows the empty layout.
                    empty.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }, throwable -> error.setVisibility(View.VISIBLE)));
    }

    /**
     * The float button is this page's (the pages share it): it shows from FLOAT_BTN_POSITION on,
     * and its "to top" button scrolls this list back and expands the app bar.
     */
    @Override
    public void updatePosition(int position) {
        // Last visible position 9 with 30 goods shows "10" over "30".
        final IndexDdqListView view = getView();
        ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(position + 1));
        ((TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_total)).setText(String.valueOf(adapter.getItemCount()));
        // Position 4, the fifth item, is the first to show the button.
        view.getFloatBtnLayout().setVisibility(position >= FLOAT_BTN_POSITION ? View.VISIBLE : View.GONE);
        // Bound again on each call, so the to-top button always acts on the page that updated
        // last.
        view.getFloatBtnToTopLayout().setOnClickListener(v -> {
            view.getGoodsRecycler().scrollToPosition(0);
            view.getAppBarLayout().setExpanded(true, true);
            // Position 0 resets the counter to 1 and hides the button.
            updatePosition(0);
        });
    }
}
