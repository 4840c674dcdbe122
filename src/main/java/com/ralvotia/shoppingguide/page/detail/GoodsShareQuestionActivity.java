/*
 * Shows a help page about sharing goods in a web view. initViews styles the status bar, adds a top
 * bar with a back button and title, and asks QuestionPresenter to load the content. The answer
 * comes back through showQuestionContent, which URL-decodes the text, wraps it with HtmlWrapper
 * and loads it as HTML.
 */
package com.ralvotia.shoppingguide.page.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;

import com.dataoke.shoppingguide.app1192356.R;
import com.ralvotia.shoppingguide.page.detail.contract.QuestionContract;
import com.ralvotia.shoppingguide.page.detail.presenter.QuestionPresenter;
import com.ralvotia.shoppingguide.util.text.HtmlWrapper;
import com.dtk.lib_base.mvp.BaseMvpActivity;
import com.dtk.lib_base.util.StatusBarUtil;
import com.dtk.lib_view.topbar.QMUITopBar;

import im.delight.android.webview.AdvancedWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class GoodsShareQuestionActivity extends BaseMvpActivity implements QuestionContract.QuestionContractView {

    @Bind(R.id.ad_webview_qs)
    AdvancedWebView webContent;

    @Bind(R.id.top_bar)
    QMUITopBar topBar;

    @Override
    protected QuestionPresenter createPresenter() {
        return new QuestionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_share_list_question;
    }

    /**
     * The intent carries no extras; everything the page shows comes from the presenter request
     * made in initViews.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, GoodsShareQuestionActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void showQuestionContent(String content) {
        // Null or empty content leaves the web view blank. The text arrives URL-encoded: "a%20b+c"
        // decodes to "a b c". If decoding fails, as on a stray "%", the undecoded string is shown.
        if (!TextUtils.isEmpty(content)) {
            try {
                content = URLDecoder.decode(content, "utf-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            // The text, decoded or raw, is loaded as HTML content rather than opened as a URL.
            webContent.loadHtml(HtmlWrapper.wrap(content));
        }
    }

    @Override
    protected void initViews() {
        // 设置沉浸式状态栏
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        // The back button only finishes the activity and returns no result to the caller.
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        topBar.setTitle(getString(R.string.app_title_shere_question));
        ((QuestionPresenter) getPresenter()).loadQuestionContent(this);
    }

}
