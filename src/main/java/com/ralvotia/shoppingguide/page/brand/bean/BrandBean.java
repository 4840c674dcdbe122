/*
 * Read-only brand filled from r=brand/list; BrandListAdapter shows its name and its logo.
 */
package com.ralvotia.shoppingguide.page.brand.bean;

/**
 * A brand of a category's list.
 */
public class BrandBean {
    private String id;
    private String name;
    private String logo;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }
}
