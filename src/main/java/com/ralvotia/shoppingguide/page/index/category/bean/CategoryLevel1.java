/*
 * Serializable, as is CategoryLevel2, so a whole category with its children fits in
 * CategoryLevel2Fg's arguments.
 */
package com.ralvotia.shoppingguide.page.index.category.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A level-1 category (a tab of the category screen) with its level-2 categories.
 */
public class CategoryLevel1 implements Serializable {
    private String name;
    private String image;
    /**
     * Each child becomes a cell of the page's grid.
     */
    private List<CategoryLevel2> children;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<CategoryLevel2> getChildren() {
        return children;
    }
}
