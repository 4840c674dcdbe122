/*
 * Presenter contract for the rounds screen: initData fills it, and detachView ends its pending
 * requests when the view goes.
 */
package com.ralvotia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    /** Loads today's rounds into the indicator and one list page per round. */
    void initData();

    /** Drops the view and cancels the requests still pending, when the view goes. */
    void detachView();
}
