/*
 * Binds SavedPhotoActivity's eleven view fields to their layout ids, casting each one to its
 * widget type, and clears them again on unbind. No listeners are attached here, because the
 * activity installs its own touch handlers in onCreate, so unbind only has fields to null.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravik.photo.grid.art.frame.R;

public class SavedPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null afterwards marks the bindings as cleared.
   */
  private SavedPhotoActivity target;

  @UiThread
  public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target) {
    // Searches from the decor view, which is why SavedPhotoActivity binds only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SavedPhotoActivity_ViewBinding(SavedPhotoActivity target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
    target.textPhotoPath = Utils.findRequiredViewAsType(source, R.id.text_save_path, "field 'textPhotoPath'", TextView.class);
    target.buttonBackHome = Utils.findRequiredViewAsType(source, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    target.buttonTopAds = Utils.findRequiredViewAsType(source, R.id.image_right_ads, "field 'buttonTopAds'", ImageView.class);
    // The field is declared as a plain View, so no cast to a widget type is needed.
    target.viewShadowTop = Utils.findRequiredView(source, R.id.view_shadow_top_common, "field 'viewShadowTop'");
    target.mImageShare = Utils.findRequiredViewAsType(source, R.id.image_share_photo, "field 'mImageShare'", LinearLayout.class);
    target.mImageSetWallpaper = Utils.findRequiredViewAsType(source, R.id.image_set_wallpaper, "field 'mImageSetWallpaper'", LinearLayout.class);
    target.mImageRateApp = Utils.findRequiredViewAsType(source, R.id.image_rate_app, "field 'mImageRateApp'", LinearLayout.class);
    target.imagePhotoSaved = Utils.findRequiredViewAsType(source, R.id.image_photo_saved, "field 'imagePhotoSaved'", ImageView.class);
    target.rootFooter = Utils.findRequiredViewAsType(source, R.id.linear_root_footer, "field 'rootFooter'", LinearLayout.class);
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAds, "field 'mLayoutAds'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedPhotoActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not held once unbinding is done.
    target.textTitle = null;
    target.textPhotoPath = null;
    target.buttonBackHome = null;
    target.buttonTopAds = null;
    target.viewShadowTop = null;
    target.mImageShare = null;
    target.mImageSetWallpaper = null;
    target.mImageRateApp = null;
    target.imagePhotoSaved = null;
    target.rootFooter = null;
    target.mLayoutAds = null;
  }
}
