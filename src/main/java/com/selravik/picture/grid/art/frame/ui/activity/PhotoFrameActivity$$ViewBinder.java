package com.selravik.picture.grid.art.frame.ui.activity;

import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds four view fields of a PhotoFrameActivity from the source. Every lookup is required, so a
 * missing view stops binding with an error naming the field instead of leaving it null.
 */
public class PhotoFrameActivity$$ViewBinder<T extends PhotoFrameActivity> implements ButterKnife$ViewBinder<T> {
  @Override public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    view = finder.findRequiredView(source, R.style.Widget_AppCompat_Light_ActivityChooserView, "field 'viewShadow'");
    // The shadow is stored as a plain View, so no cast is needed.
    target.viewShadow = view;
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_Toolbar, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.style.Base_Widget_AppCompat_Toolbar, "field 'mViewPager'");
  }

  /**
   * Clears the same four fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.buttonBackHome = null;
    target.textTitle = null;
    target.viewShadow = null;
    target.mViewPager = null;
  }
}
