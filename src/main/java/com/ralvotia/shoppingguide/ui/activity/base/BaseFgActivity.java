/*
 * Gives fragment-hosting screens a fixed start-up on a FragmentActivity. The intent is stored
 * before the hooks run, so each of them can read it.
 */
package com.ralvotia.shoppingguide.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the screens that host fragments. onCreate sets the layout, binds the views, then calls
 * initPresenter, init, initData and initListener in that order.
 */
public abstract class BaseFgActivity extends FragmentActivity implements View.OnClickListener {

    protected Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        setContentView(getLayoutId());
        // Must follow setContentView, since binding looks up views in that layout.
        ButterKnife.bind(this);
        initPresenter();
        init(savedInstanceState);
        initData();
        // Listeners go on last, after the data has been set up.
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void init(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();
}
