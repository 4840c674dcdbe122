/*
 * Builds a new CategoryLevel2Fg for a position from the category at that index; setCategories
 * swaps the list and tells the pager.
 */
package com.ralvotia.shoppingguide.page.index.category.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ralvotia.shoppingguide.page.index.category.CategoryLevel2Fg;
import com.ralvotia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ralvotia.shoppingguide.page.index.category.widget.vertical.DummyViewPager;

import java.util.List;

/**
 * One page per level-1 category, listing its level-2 categories. The pager and the page name that
 * the category screen passes are not used by the pages.
 */
public class CategoryLevel2FgAdapter extends FragmentStatePagerAdapter {
    /**
     * Not final, because setCategories replaces it.
     */
    private List<CategoryLevel1> categories;

    public CategoryLevel2FgAdapter(FragmentManager fm, List<CategoryLevel1> categories, DummyViewPager viewPager, String pageName) {
        super(fm);
        this.categories = categories;
    }

    public void setCategories(List<CategoryLevel1> categories) {
        this.categories = categories;
        // Makes the pager read getCount again for the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Fragment getItem(int position) {
        // The state adapter calls this when a page has no saved fragment; each call makes a new
        // page.
        return CategoryLevel2Fg.newInstance(categories.get(position));
    }
}
