/*
 * initData asks r=ddq/rounds; on success showRounds builds the pager's pages and binds the
 * indicator to the pager. On failure the error layout shows with a button that runs initData
 * again. Each call shows the loading layout and hides the error layout first, so a retry starts
 * clean.
 */
package com.ralvotia.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.model.RushBuyRoundBean;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.index.ddq.IndexDdqNewListFragment;
import com.ralvotia.shoppingguide.page.index.ddq.IndexDdqView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IndexDdqPresenterImpl extends BasePresenter<IndexDdqView> implements IndexDdqPresenter {

    public IndexDdqPresenterImpl(IndexDdqView view) {
        attachView(view);
    }

    /**
     * The pager gets one list page per round and starts on the round that is on; a failure shows
     * the error layout, whose button asks again.
     */
    @Override
    public void initData() {
        IndexDdqView view = getView();
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("r", "ddq/rounds");
        addDisposable(ApiClient.create(ApiClient.BASE_URL).fetchDdqRounds(RequestParamsUtil.build(params, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    showRounds(result.getData());
                }, throwable -> {
                    view.getLoadingLayout().setVisibility(View.GONE);
                    view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                    // Set only on failure; a retry goes through the same path.
                    view.getErrorReloadButton().setOnClickListener(v -> initData());
                }));
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        // Starts on the first round when no round is on.
        int current = 0;
        for (int i = 0; i < rounds.size(); i++) {
            // The last round that is on wins: statuses [not on, on, not on] pick 1, and two rounds
            // that are on pick the later.
            if (rounds.get(i).getStatus() == RushBuyRoundBean.STATUS_ON) {
                current = i;
            }
        }
        getView().getViewPager().setAdapter(new FragmentPagerAdapter(getView().getHostFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page gets its round and its index in the list.
                return IndexDdqNewListFragment.newInstance(rounds.get(position), position);
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // false jumps there without a page animation.
        getView().getViewPager().setCurrentItem(current, false);
        // Bound after the pager has its adapter and its current item.
        getView().getRecyclerIndicator().setViewPager(getView().getViewPager(), rounds);
    }
}
