/*
 * Loads the share question text. loadQuestionContent sends the goods/share-question route on an io
 * thread, observes on the main thread and passes the data to the attached QuestionContractView;
 * addDisposable keeps the subscription.
 */
package com.ralvotia.shoppingguide.page.detail.presenter;

import android.content.Context;
import android.util.Log;

import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_net.request.RequestParamsUtil;
import com.ralvotia.shoppingguide.network.ApiClient;
import com.ralvotia.shoppingguide.page.detail.contract.QuestionContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuestionPresenter extends BasePresenter<QuestionContract.QuestionContractView> {

    /**
     * A failed request leaves the page blank.
     */
    public void loadQuestionContent(Context context) {
        Map<String, String> params = new HashMap<>();
        // Only the route is sent; this request carries no goods id.
        params.put("r", "goods/share-question");
        addDisposable(ApiClient.create(ApiClient.BASE_URL).fetchShareQuestion(RequestParamsUtil.build(params, context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // An unsuccessful result and a detached view are both ignored, so nothing is
                    // shown in either case.
                    if (isViewAttached() && result.isSuccess()) {
                        getView().showQuestionContent(result.getData());
                    }
                }, throwable -> Log.e("QuestionPresenter", "loadQuestionContent", throwable)));
    }
}
