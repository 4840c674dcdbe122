/*
 * Base fragment that builds its view, binds it and attaches an optional presenter in onCreateView,
 * then undoes both in onDestroyView. A new presenter is made each time the view is created, so it
 * lives with the view, not with the fragment.
 */
package com.dtk.lib_base.mvp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Inflates the layout, binds the views, attaches the presenter, then calls initViews.
 */
public abstract class BaseMvpFragment extends Fragment {
    private BasePresenter presenter;

    protected abstract int getLayoutId();

    protected abstract BasePresenter createPresenter();

    protected abstract void initViews(View rootView);

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
        super.onDestroyView();
    }
}
