/*
 * Read-only category filled from r=brand/cates. The brand presenter passes id, name and pic to
 * each page's fragment and uses name as the page title.
 */
package com.ralvotia.shoppingguide.page.brand.bean;

/**
 * A brand category: one tab of the brand page, with the background picture of its page.
 */
public class BrandCategoryBean {
    private int id;
    private String name;
    private String pic;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
