/*
 * Connects PhotoGalleryActivity's annotated view fields and back-button handler to views in its
 * layout, and undoes that in unbind. Each lookup throws if the id is missing or the view has a
 * different type. unbind is meant to run once, and a second call throws.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selravik.picture.grid.art.frame.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  private PhotoGalleryActivity target;

  private View viewImageBack;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    // Views are looked up under the window's decor view, so the activity must call setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAdmob, "field 'mLayoutAds'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    // Kept so that unbind can remove the click listener.
    viewImageBack = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gridPhoto = Utils.findRequiredViewAsType(source, R.id.grid_gallery_photo, "field 'gridPhoto'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoGalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the null check above.
    this.target = null;

    target.mLayoutAds = null;
    target.textTitle = null;
    target.buttonBackHome = null;
    target.gridPhoto = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
