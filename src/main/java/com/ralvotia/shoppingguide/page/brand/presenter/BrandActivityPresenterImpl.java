/*
 * Holds only the view and runs one request per loadData call. The request runs on an io thread and
 * its result comes back on the main thread. There, success builds a new pager adapter and failure
 * goes to showError. Each loadData call sets the title again and builds a new ApiClient.
 */
package com.ralvotia.shoppingguide.page.brand.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.brand.BrandActivityView;
import com.ralvotia.shoppingguide.page.brand.BrandCategoryListFragment;
import com.ralvotia.shoppingguide.page.brand.bean.BrandCategoryBean;
import com.ralvotia.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the brand categories (r=brand/cates): one tab and one BrandCategoryListFragment page each,
 * the tabs set up with the pager. A failure shows the error layout, whose reload button asks again.
 */
public class BrandActivityPresenterImpl implements BrandActivityPresenter {
    /**
     * The same value goes to every category fragment.
     */
    private static final String FROM_STAT = "brand";

    private final BrandActivityView view;

    public BrandActivityPresenterImpl(BrandActivityView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        // A missing intent_title extra gives null, which leaves the title empty.
        view.getTitleView().setText(view.getBaseActivity().getIntent().getStringExtra("intent_title"));
        Map<String, String> params = new HashMap<>();
        params.put("r", "brand/cates");
        // RequestParamsUtil adds platform and, when the user is logged in, the token.
        ApiClient.create(ApiClient.BASE_URL).fetchBrandCategories(RequestParamsUtil.build(params, view.getBaseActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (!result.isSuccess()) {
                        showError(result.getMsg());
                        return;
                    }
                    // Hides the error layout that a previous failure may have left showing.
                    view.getNetErrorLayout().setVisibility(View.GONE);
                    showCategories(result.getData());
                }, throwable -> showError(throwable.toString()));
    }

    private void showCategories(List<BrandCategoryBean> categories) {
        ViewPager viewPager = view.getViewPager();
        // Captures this categories list; getItem, getCount and getPageTitle all index it, so it
        // must not change while the adapter is in use.
        viewPager.setAdapter(new FragmentPagerAdapter(view.getBaseActivity().getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                BrandCategoryBean category = categories.get(position);
                return BrandCategoryListFragment.newInstance(category.getId(), category.getName(), position,
                        category.getPic(), FROM_STAT);
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        view.getTabLayout().setupWithViewPager(viewPager);
    }

    /**
     * Called both for a failed status and for a thrown error, with the message or the throwable's
     * text.
     */
    private void showError(String message) {
        LogUtil.error("BrandActivityPresenterImpl-loadData-->" + message);
        view.getNetErrorLayout().setVisibility(View.VISIBLE);
        // setOnClickListener replaces the old listener, so repeated failures leave a single reload
        // action.
        view.getNetErrorReloadButton().setOnClickListener(v -> {
            view.getNetErrorLayout().setVisibility(View.GONE);
            loadData();
        });
    }
}
