/*
 * Gives VerticalTabLayout the tab count and, for each position, a new TabView with that category's
 * name and picture.
 */
package com.ralvotia.shoppingguide.page.index.category.adapter;

import android.content.Context;

import com.ralvotia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout.CheckableFrameLayout;
import com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout.TabView;
import com.ralvotia.shoppingguide.page.index.category.widget.verticaltablayout.VerticalTabLayout;

import java.util.List;

/**
 * One tab per level-1 category: its name and picture.
 */
public class CategoryTabAdapter implements VerticalTabLayout.TabAdapter {
    private final Context context;
    /**
     * Held as given; its size and order decide the tabs' count and order.
     */
    private final List<CategoryLevel1> categories;

    public CategoryTabAdapter(Context context, List<CategoryLevel1> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CheckableFrameLayout getTab(int position) {
        CategoryLevel1 category = categories.get(position);
        // A new view on every call; VerticalTabLayout asks for each position once per
        // setTabAdapter and keeps the views.
        return new TabView(context, category.getName(), category.getImage());
    }
}
