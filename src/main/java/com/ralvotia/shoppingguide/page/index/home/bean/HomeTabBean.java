/*
 * The id becomes the tab page's argument; the name becomes its title and its category-grid entry.
 */
package com.ralvotia.shoppingguide.page.index.home.bean;

/**
 * A tab of the home screen: its id (the goods' tag) and its name.
 */
public class HomeTabBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
