/*
 * Gives plain screens a fixed start-up. The intent is stored before any hook runs, and each hook
 * can rely on the ones before it having finished.
 */
package com.ralvotia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the plain screens. onCreate calls initTagSuffix, sets the layout, binds the views, then
 * calls initPresenter, initView and loadDataIfNeeded in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Intent intent;
    /**
     * Empty unless initTagSuffix sets it. It is set before the layout, so every later hook sees
     * it.
     */
    protected String tagSuffix = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        initTagSuffix();
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in the content just set.
        ButterKnife.bind(this);
        // Runs before initView so that view setup can reach the presenter.
        initPresenter();
        initView(savedInstanceState);
        // Last, so the load finds the views and the presenter ready.
        loadDataIfNeeded();
    }

    /** Sets tagSuffix from the intent; the default keeps it empty. */
    protected void initTagSuffix() {
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView(Bundle savedInstanceState);

    protected abstract void loadDataIfNeeded();
}
