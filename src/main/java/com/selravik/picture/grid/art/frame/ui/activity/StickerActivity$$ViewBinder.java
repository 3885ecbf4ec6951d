package com.selravik.picture.grid.art.frame.ui.activity;

import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds the header root, back button and title of StickerActivity. Each view is required, and no
 * click listeners are attached.
 */
public class StickerActivity$$ViewBinder<T extends StickerActivity> implements ButterKnife$ViewBinder<T> {
  @Override public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.style.Theme_IAPTheme, "field 'rootHeader'");
    target.rootHeader = finder.castView(view, R.style.Theme_IAPTheme, "field 'rootHeader'");
    view = finder.findRequiredView(source, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
  }

  /**
   * Clears the three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.rootHeader = null;
    target.buttonBackHome = null;
    target.textTitle = null;
  }
}
