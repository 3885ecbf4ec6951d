package com.selravik.picture.grid.art.frame.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selravik.picture.grid.art.frame.R;

public class PhotoDetailActivity$$ViewBinder<T extends PhotoDetailActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_photo, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager_photo, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.image_back_gallery, "field 'mImageBack'");
    target.mImageBack = finder.castView(view, R.id.image_back_gallery, "field 'mImageBack'");
    view = finder.findRequiredView(source, R.id.image_edit_photo, "field 'mImageEdit'");
    target.mImageEdit = finder.castView(view, R.id.image_edit_photo, "field 'mImageEdit'");
    view = finder.findRequiredView(source, R.id.image_share_photo, "field 'mImageShare'");
    target.mImageShare = finder.castView(view, R.id.image_share_photo, "field 'mImageShare'");
    view = finder.findRequiredView(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    target.mImageSetWallpaper = finder.castView(view, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'");
    view = finder.findRequiredView(source, R.id.image_delete_photo, "field 'mImageDelete'");
    target.mImageDelete = finder.castView(view, R.id.image_delete_photo, "field 'mImageDelete'");
    view = finder.findRequiredView(source, R.id.linear_root_footer, "field 'rootFooter'");
    target.rootFooter = finder.castView(view, R.id.linear_root_footer, "field 'rootFooter'");
    view = finder.findRequiredView(source, R.id.layoutAdmob, "field 'mLayoutAds'");
    target.mLayoutAds = finder.castView(view, R.id.layoutAdmob, "field 'mLayoutAds'");
  }

  /**
   * Nulls each bound field so the activity no longer holds its views. This list must match the
   * fields set in bind.
   */
  @Override
  public void unbind(T target) {
    target.mPager = null;
    target.mImageBack = null;
    target.mImageEdit = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageDelete = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}
