/*
 * Contract of a brand category page's loader. In BrandCategoryPresenterImpl, init must run before
 * loadData, whose results go into the adapter that init creates.
 */
package com.ralvotia.shoppingguide.page.brand.presenter;

public interface BrandCategoryPresenter {
    /** Gives the list its layout manager and adapter. */
    void init();

    /** Loads the category's brands: 70004 the first load (shows the loading layout), 70001 a pull to refresh. */
    void loadData(int type);
}
