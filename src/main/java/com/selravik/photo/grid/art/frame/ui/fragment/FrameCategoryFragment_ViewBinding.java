/*
 * Wires FrameCategoryFragment's two bound views from its inflated layout and clears them again on
 * unbind.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravik.photo.grid.art.frame.R;

public class FrameCategoryFragment_ViewBinding implements Unbinder {
  private FrameCategoryFragment target;

  @UiThread
  public FrameCategoryFragment_ViewBinding(FrameCategoryFragment target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has
    // another type.
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads_category_empty, "field 'layoutAds'", LinearLayout.class);
    target.mListCate = Utils.findRequiredViewAsType(source, R.id.list_frame_category, "field 'mListCate'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FrameCategoryFragment target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields, so any use of them before a new bind sees null.
    target.layoutAds = null;
    target.mListCate = null;
  }
}
