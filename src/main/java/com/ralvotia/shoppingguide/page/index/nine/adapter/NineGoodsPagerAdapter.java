/*
 * Makes one GoodsListFragment per tab from the tab's id and titles it with the tab's name. The
 * ViewPager reports its shown page through setPrimaryItem, and that page is kept so
 * NineIndexPresenter can refresh only it.
 */
package com.ralvotia.shoppingguide.page.index.nine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ralvotia.shoppingguide.page.index.nine.bean.NineIndexBean;
import com.ralvotia.shoppingguide.ui.fragment.GoodsListFragment;

import java.util.List;

/**
 * One goods page per 9.9 tab; remembers the page that is shown.
 */
public class NineGoodsPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held as passed, not copied, so its size is the page count.
     */
    private final List<NineIndexBean.Tab> tabs;
    private GoodsListFragment currentPage;

    public NineGoodsPagerAdapter(FragmentManager fm, List<NineIndexBean.Tab> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    public GoodsListFragment getCurrentPage() {
        return currentPage;
    }

    @Override
    public Fragment getItem(int position) {
        return GoodsListFragment.newInstance(tabs.get(position).getId());
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast relies on getItem making only GoodsListFragment pages. currentPage stays null
        // until the pager first sets a primary item.
        currentPage = (GoodsListFragment) object;
    }
}
