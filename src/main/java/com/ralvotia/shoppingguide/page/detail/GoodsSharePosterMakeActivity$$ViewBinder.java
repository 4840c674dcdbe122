/*
 * Connects GoodsSharePosterMakeActivity's annotated view fields to the views in its layout. bind
 * looks up each view by id in source, casts it to the field's type and stores it on the target. It
 * also wires the bottom confirm bar to savePictures. unbind clears the same eight fields, so the
 * activity stops holding the views.
 */
package com.ralvotia.shoppingguide.page.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dataoke.shoppingguide.app1192356.R;

public class GoodsSharePosterMakeActivity$$ViewBinder<T extends com.ralvotia.shoppingguide.page.detail.GoodsSharePosterMakeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field from the quoted text when the id is
    // absent, so each of these ids must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.tv_indicator, "field 'tvIndicator'");
    target.tvIndicator = finder.castView(view, R.id.tv_indicator, "field 'tvIndicator'");
    view = finder.findRequiredView(source, R.id.rv_goods_pics, "field 'rvGoodsPics'");
    target.rvGoodsPics = finder.castView(view, R.id.rv_goods_pics, "field 'rvGoodsPics'");
    view = finder.findRequiredView(source, R.id.layout_goods_content, "field 'layoutGoodsContent'");
    target.layoutGoodsContent = finder.castView(view, R.id.layout_goods_content, "field 'layoutGoodsContent'");
    view = finder.findRequiredView(source, R.id.layout_bottom_confirm, "field 'layoutBottomConfirm' and method 'savePictures'");
    target.layoutBottomConfirm = finder.castView(view, R.id.layout_bottom_confirm, "field 'layoutBottomConfirm'");
    // The debouncing listener drops a click that arrives right after another, so rapid taps on the
    // bar start one save instead of several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.savePictures();
      }
    });
    view = finder.findRequiredView(source, com.alibaba.alibclinkpartner.R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, com.alibaba.alibclinkpartner.R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.image_left_back, "field 'imageLeftBack'");
    target.imageLeftBack = finder.castView(view, R.id.image_left_back, "field 'imageLeftBack'");
    view = finder.findRequiredView(source, R.id.tv_goods_list_title, "field 'tvGoodsListTitle'");
    target.tvGoodsListTitle = finder.castView(view, R.id.tv_goods_list_title, "field 'tvGoodsListTitle'");
    view = finder.findRequiredView(source, R.id.ll_title_bar, "field 'llTitleBar'");
    target.llTitleBar = finder.castView(view, R.id.ll_title_bar, "field 'llTitleBar'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the confirm
   * bar's view.
   */
  @Override
  public void unbind(T target) {
    target.tvIndicator = null;
    target.rvGoodsPics = null;
    target.layoutGoodsContent = null;
    target.layoutBottomConfirm = null;
    target.checkbox = null;
    target.imageLeftBack = null;
    target.tvGoodsListTitle = null;
    target.llTitleBar = null;
  }
}
