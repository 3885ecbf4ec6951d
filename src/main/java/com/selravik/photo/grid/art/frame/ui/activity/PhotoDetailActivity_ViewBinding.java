/*
 * Binds PhotoDetailActivity's views with ButterKnife: the constructor looks up each view by id in
 * a source view and assigns it to the matching activity field, and unbind releases that same set
 * of fields.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravik.photo.grid.art.frame.R;

/**
 * Holds the activity only between binding and unbind.
 */
public class PhotoDetailActivity_ViewBinding implements Unbinder {
  private PhotoDetailActivity target;

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoDetailActivity_ViewBinding(PhotoDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is missing or the view is not of the given
    // class; the quoted text names the field in that error.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_photo, "field 'mPager'", ViewPager.class);
    target.mImageBack = Utils.findRequiredViewAsType(source, R.id.image_back_gallery, "field 'mImageBack'", ImageView.class);
    target.mImageEdit = Utils.findRequiredViewAsType(source, R.id.image_edit_photo, "field 'mImageEdit'", ImageView.class);
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
    target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
    target.mImageDelete = Utils.findRequiredViewAsType(source, R.id.image_delete_photo, "field 'mImageDelete'", LinearLayout.class);
    target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAdmob, "field 'mLayoutAds'", LinearLayout.class);
  }

  /**
   * Nulls each bound field so the activity no longer holds its views. This list must match the
   * fields set in bind.
   */
  @Override
  @CallSuper
  public void unbind() {
    PhotoDetailActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
