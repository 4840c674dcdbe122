/*
 * Base screen that runs a fixed start-up order in onCreate and a matching teardown in onDestroy.
 * Subclasses supply the layout, an optional presenter and initViews. The presenter is attached
 * before initViews and detached when the screen is destroyed, with the activity's own pending
 * subscriptions disposed at the same time.
 */
package com.dtk.lib_base.mvp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Sets the layout, binds the views, attaches the presenter, then calls initViews.
 */
public abstract class BaseMvpActivity extends AppCompatActivity {
    protected Context context;
    private BasePresenter presenter;
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract BasePresenter createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * The raw BasePresenter makes attachView an unchecked call, hence the suppression.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The layout must be set before binding, since ButterKnife looks the annotated views up in
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        // Runs last, so bound views and the attached presenter are both ready here.
        initViews();
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
