/*
 * Single entry point the brand screen calls to fill its title, tabs and pages.
 */
package com.ralvotia.shoppingguide.page.brand.presenter;

public interface BrandActivityPresenter {
    /** Shows the title and loads the brand categories into the tabs and pages. */
    void loadData();
}
