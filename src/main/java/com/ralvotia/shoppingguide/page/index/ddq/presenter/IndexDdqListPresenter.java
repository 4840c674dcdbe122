/*
 * Presenter for one round's goods page: init once, then loadData; the list's scroll listener calls
 * updatePosition with the last visible position.
 */
package com.ralvotia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqListPresenter {

    /** Sets up the goods list, its float button and its reload button. */
    void init();

    /** Loads the round's goods: 70004 the first load (with the loading layout), 70001 a pull to refresh. */
    void loadData(int type);

    /** Shows the list's last visible position over its total on the float button. */
    void updatePosition(int position);
}
