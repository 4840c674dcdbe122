package com.ralvotia.shoppingguide.page.index.nine.presenter;

/**
 * Loads a 9.9 goods collection into its NineGatherView.
 */
public interface NineGatherPresenter {
    /** Sets up the list, its float button and the reload button. */
    void init();

    /** NineIndexPresenter.LOAD_FIRST shows the loading layout; LOAD_REFRESH ends the pull. */
    void loadData(int type);
}
