/*
 * Holds the 9.9 page answer: navigation entries, each with a title, tag and picture, and tabs,
 * each with an id and a name.
 */
package com.ralvotia.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * The 9.9 page as r=nine/index sends it: the navigation entries (each opens the goods collection
 * of its tag) and the goods tabs.
 */
public class NineIndexBean {
    /**
     * Both lists stay null unless set, and NineIndexPresenter.show hands them on without a null
     * check.
     */
    private List<Navigation> navigation;
    private List<Tab> tabs;

    public List<Navigation> getNavigation() {
        return navigation;
    }

    public List<Tab> getTabs() {
        return tabs;
    }

    public static class Navigation {
        private String title;
        private String tag;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getTag() {
            return tag;
        }

        public String getPic() {
            return pic;
        }
    }

    public static class Tab {
        /**
         * Passed to GoodsListFragment.newInstance to pick that tab's goods.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
