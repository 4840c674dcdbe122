/*
 * QuestionPresenter calls this only on a successful request with the view attached.
 */
package com.ralvotia.shoppingguide.page.detail.contract;

public interface QuestionContract {

    interface QuestionContractView {
        /** The question text, URL-encoded as the server sends it. */
        void showQuestionContent(String content);
    }
}
