/*
 * Binds GoodsShareQuestionActivity's top bar and web view fields by id, failing if either view is
 * absent from the layout, and unbind sets both fields back to null.
 */
package com.ralvotia.shoppingguide.page.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1192356.R;

public class GoodsShareQuestionActivity$$ViewBinder<T extends com.ralvotia.shoppingguide.page.detail.GoodsShareQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.top_bar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.ad_webview_qs, "field 'webContent'");
    target.webContent = finder.castView(view, R.id.ad_webview_qs, "field 'webContent'");
  }

  @Override
  public void unbind(T target) {
    target.topBar = null;
    target.webContent = null;
  }
}
