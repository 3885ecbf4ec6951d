/*
 * Connects a PhotoGalleryActivity to its layout. The constructor finds four required views by id,
 * casts them to their widget types and stores them in the activity's fields. It also routes taps
 * on the back image to the activity's onClick through a debouncing listener. unbind undoes all of
 * this once: it nulls the fields and detaches the listener.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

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

import com.selravik.photo.grid.art.frame.R;

public class PhotoGalleryActivity_ViewBinding implements Unbinder {
  /**
   * Set for the life of the bindings; a null value marks them as already cleared.
   */
  private PhotoGalleryActivity target;

  /**
   * Kept so unbind can still remove the click listener after the activity's buttonBackHome field
   * has been nulled.
   */
  private View viewImageBack;

  @UiThread
  public PhotoGalleryActivity_ViewBinding(PhotoGalleryActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoGalleryActivity_ViewBinding(final PhotoGalleryActivity target, View source) {
    this.target = target;

    View view;
    target.mLayoutAds = Utils.findRequiredViewAsType(source, R.id.layoutAdmob, "field 'mLayoutAds'", LinearLayout.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_action_bar_title, "field 'textTitle'", TextView.class);
    // Looked up once as a plain View so one instance can be cast into the field, remembered for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.image_back, "field 'buttonBackHome' and method 'onClick'");
    target.buttonBackHome = Utils.castView(view, R.id.image_back, "field 'buttonBackHome'", ImageView.class);
    viewImageBack = view;
    // The debouncing listener drops repeat taps that arrive too soon after an accepted one, so
    // onClick does not run twice for a double tap.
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
    // A second unbind call fails fast instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutAds = null;
    target.textTitle = null;
    target.buttonBackHome = null;
    target.gridPhoto = null;

    viewImageBack.setOnClickListener(null);
    viewImageBack = null;
  }
}
