/*
 * Pages built on this class load lazily: nothing loads until the view is ready and the page is
 * visible, and whichever comes last triggers lazyLoad. Becoming hidden calls nothing; isVisible
 * just turns false. onDestroyView clears isViewCreated and isPrepared, so a page whose view the
 * pager destroys waits for its next view before loading again. A subclass can override any link of
 * the onFragmentVisible, onVisible, lazyLoad chain to add work when the page is shown.
 */
package com.ralvotia.shoppingguide.ui.fragment.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the list pages inside a ViewPager.
 * <p>
 * The view is built in onCreateView: createView (inflates rootView), ButterKnife binding,
 * initPresenter, initData; then isViewCreated is true. The ViewPager's adapter calls
 * setUserVisibleHint: it sets isVisible and, when true, calls onFragmentVisible, then onVisible,
 * then lazyLoad. A subclass sets isPrepared and calls lazyLoad itself in initData, for the page
 * that is already shown when its view is made.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;
    /**
     * Set in onAttach and never cleared in this class.
     */
    protected FragmentActivity activity;
    protected boolean isPrepared;
    /**
     * Mirrors the last setUserVisibleHint value; false until the first call.
     */
    protected boolean isVisible;
    /**
     * True only from the end of onCreateView until onDestroyView.
     */
    protected boolean isViewCreated;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createView(inflater, container, savedInstanceState);
        // Needs rootView, so createView must have set it.
        ButterKnife.bind(this, rootView);
        initPresenter();
        initData();
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Cleared so that a visibility hint with no view can't load; initData sets it again.
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before dispatch, so lazyLoad sees the new value.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onFragmentVisible();
        }
    }

    /**
     * First link of the visible chain; override it to act before onVisible.
     */
    protected void onFragmentVisible() {
        onVisible();
    }

    protected void onVisible() {
        lazyLoad();
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onNewIntent(Intent intent) {
    }

    /** Inflates rootView. */
    protected abstract void createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Called after binding and before initData.
     */
    public abstract void initPresenter();

    /** Called once the views are bound and the presenter exists. */
    protected abstract void initData();

    /** Loads the page's data when it is shown (isVisible) and ready (isPrepared). */
    protected abstract void lazyLoad();
}
