/*
 * Gives home-screen tab pages a fixed build order and a visibility hook for loading their data.
 * setUserVisibleHint records the hint before dispatching, so onVisible and loadDataIfReady see the
 * new value. onDestroyView clears the created and prepared flags, so loading waits for the next
 * view. The flags are shared with subclasses, whose loadDataIfReady decides from isUserVisible and
 * isPrepared whether to load.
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
 * Base of the pages shown as tabs of the home screen.
 * <p>
 * The view is built in onCreateView: initView (inflates rootView), ButterKnife binding,
 * createPresenter, setupData; then isViewCreated is true. The host (a ViewPager's adapter, or the
 * activity that shows the page) calls setUserVisibleHint: true sets isUserVisible and calls
 * onVisible, which calls loadDataIfReady; false calls onInvisible. A subclass sets isPrepared and
 * calls loadDataIfReady itself in setupData, for the page that is already shown when its view is made.
 */
public abstract class BaseChildFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance of every subclass: each attach sets it to
     * that page's host, and each detach sets it to null.
     */
    protected static FragmentActivity activity;

    protected View rootView;
    /**
     * Set by the subclass once its views can receive data; reset in onDestroyView.
     */
    protected boolean isPrepared;
    /**
     * A host may send the hint before the view exists, so this can be true while isPrepared is
     * still false.
     */
    protected boolean isUserVisible;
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
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, container, savedInstanceState);
        // Runs after initView because binding looks up views in rootView.
        ButterKnife.bind(this, rootView);
        createPresenter();
        // Comes after createPresenter, so setupData can use both the presenter and the bound
        // views.
        setupData();
        // Set after setupData, so isViewCreated is still false while setupData runs.
        isViewCreated = true;
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
        // Cleared so that a visibility hint arriving while there is no view doesn't load; the
        // subclass sets it again in its next setupData.
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored before dispatch, so onVisible and loadDataIfReady see the new value.
        isUserVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        loadDataIfReady();
    }

    /**
     * Empty by default; a subclass overrides it to react when its page is hidden.
     */
    protected void onInvisible() {
    }

    /**
     * Empty hook for subclasses; nothing in this class calls it.
     */
    public void onNewIntent(Intent intent) {
    }

    /** Inflates rootView. */
    protected abstract void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /** Called once the views are bound and the presenter exists. */
    protected abstract void setupData();

    /**
     * Called between binding and setupData.
     */
    public abstract void createPresenter();

    /** Loads the page's data when it is shown (isUserVisible) and ready (isPrepared). */
    protected abstract void loadDataIfReady();
}
