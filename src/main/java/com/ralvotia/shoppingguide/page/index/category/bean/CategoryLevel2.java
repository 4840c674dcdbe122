/*
 * Travels serialised inside CategoryLevel1's children; an empty or null image leaves its grid
 * cell's picture invisible.
 */
package com.ralvotia.shoppingguide.page.index.category.bean;

import java.io.Serializable;

/**
 * A level-2 category: its name and, where it has one, its picture.
 */
public class CategoryLevel2 implements Serializable {
    private String name;
    private String image;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
