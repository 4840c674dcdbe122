package com.ralvotia.shoppingguide.page.index.ddq.presenter;

public interface IndexDdqPresenter {

    /** Loads today's rounds into the indicator and one list page per round. */
    void initData();
}
