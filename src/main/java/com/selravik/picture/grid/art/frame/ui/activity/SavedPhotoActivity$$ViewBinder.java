package com.selravik.picture.grid.art.frame.ui.activity;

import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds the eleven view fields of SavedPhotoActivity: title, photo path text, back and top-ads
 * buttons, top shadow, share, wallpaper and video actions, saved image, footer and ad layout.
 * Every lookup is required, so any missing view stops binding with an error naming the field. No
 * click listeners are attached here.
 */
public class SavedPhotoActivity$$ViewBinder<T extends SavedPhotoActivity> implements ButterKnife$ViewBinder<T> {
  @Override public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.style.ThemeOverlay_AppCompat, "field 'textTitle'");
    view = finder.findRequiredView(source, R.style.Base_Widget_Design_TabLayout, "field 'textPhotoPath'");
    target.textPhotoPath = finder.castView(view, R.style.Base_Widget_Design_TabLayout, "field 'textPhotoPath'");
    view = finder.findRequiredView(source, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    target.buttonBackHome = finder.castView(view, R.style.Theme_PageIndicatorDefaults, "field 'buttonBackHome'");
    view = finder.findRequiredView(source, R.style.ThemeOverlay_AppCompat_ActionBar, "field 'buttonTopAds'");
    target.buttonTopAds = finder.castView(view, R.style.ThemeOverlay_AppCompat_ActionBar, "field 'buttonTopAds'");
    view = finder.findRequiredView(source, R.style.Widget_AppCompat_Light_ActivityChooserView, "field 'viewShadowTop'");
    // The shadow is stored as a plain View, so no cast is needed.
    target.viewShadowTop = view;
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_Spinner, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.style.Base_Widget_AppCompat_Spinner, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_SeekBar_Discrete, "field 'mImageSetWallpaper'");
    target.mImageSetWallpaper = finder.castView(view, R.style.Base_Widget_AppCompat_SeekBar_Discrete, "field 'mImageSetWallpaper'");
    view = finder.findRequiredView(source, R.style.CardView, "field 'mImageVideoMaker'");
    target.mImageVideoMaker = finder.castView(view, R.style.CardView, "field 'mImageVideoMaker'");
    view = finder.findRequiredView(source, R.style.Base_Widget_Design_AppBarLayout, "field 'imagePhotoSaved'");
    target.imagePhotoSaved = finder.castView(view, R.style.Base_Widget_Design_AppBarLayout, "field 'imagePhotoSaved'");
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_SearchView_ActionBar, "field 'rootFooter'");
    target.rootFooter = finder.castView(view, R.style.Base_Widget_AppCompat_SearchView_ActionBar, "field 'rootFooter'");
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_DrawerArrowToggle_Common, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.style.Base_Widget_AppCompat_DrawerArrowToggle_Common, "field 'mLayoutAds'");
  }

  /**
   * Clears every field that bind sets, leaving the activity with no view references.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.textPhotoPath = null;
    target.buttonBackHome = null;
    target.buttonTopAds = null;
    target.viewShadowTop = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageVideoMaker = null;
    target.imagePhotoSaved = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}
