package com.selravik.picture.grid.art.frame.ui.activity;

import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds the gallery's ad layout, title, back button and grid. Every view is required. Back taps go
 * to onClick through DebouncingOnClickListener, so rapid repeat taps do not fire twice.
 */
public class PhotoGalleryActivity$$ViewBinder<T extends PhotoGalleryActivity> implements ButterKnife$ViewBinder<T> {
  @Override public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_ListView, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.style.Base_Widget_AppCompat_ListView, "field 'mLayoutAds'");
    view = finder.findRequiredView(source, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    view = finder.findRequiredView(source, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = finder.castView(view, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_Toolbar_Button_Navigation, "field 'gridPhoto'");
    target.gridPhoto = finder.castView(view, R.style.Base_Widget_AppCompat_Toolbar_Button_Navigation, "field 'gridPhoto'");
  }

  /**
   * Nulls the four fields only. The click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.mLayoutAds = null;
    target.textTitle = null;
    target.buttonBackHome = null;
    target.gridPhoto = null;
  }
}
