package com.ralvotia.shoppingguide.page.favorite.presenter;

/**
 * Loads the user's favourites into the favourites screen and serves its edit mode.
 */
public interface CollectPresenter {

    /** Sets up the list and the screen's listeners. */
    void init();

    /** Loads the favourites (70002: the first load, shown by the loading layout; otherwise a reload). */
    void loadData(int type);

    /** Drops the view and cancels the requests still pending, when the view goes. */
    void detachView();
}
