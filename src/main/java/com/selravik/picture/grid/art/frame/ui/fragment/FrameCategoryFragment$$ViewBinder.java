package com.selravik.picture.grid.art.frame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds the two view fields of FrameCategoryFragment. Any field set in bind must also be nulled in
 * unbind.
 */
public class FrameCategoryFragment$$ViewBinder<T extends FrameCategoryFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the view is absent, naming the quoted field in the error, so both
    // views must exist in the layout.
    view = finder.findRequiredView(source, R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu, "field 'layoutAds'");
    target.layoutAds = finder.castView(view, R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu, "field 'layoutAds'");
    view = finder.findRequiredView(source, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle, "field 'mListCate'");
    target.mListCate = finder.castView(view, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle, "field 'mListCate'");
  }

  @Override public void unbind(T target) {
    target.layoutAds = null;
    target.mListCate = null;
  }
}
