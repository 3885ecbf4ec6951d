/*
 * Wires ListStickerFragment's sticker grid and ad layout from its inflated layout and clears them
 * on unbind.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selravik.photo.grid.art.frame.R;

public class ListStickerFragment_ViewBinding implements Unbinder {
  private ListStickerFragment target;

  @UiThread
  public ListStickerFragment_ViewBinding(ListStickerFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type.
    target.mGridStickers = Utils.findRequiredViewAsType(source, R.id.grid_sticker, "field 'mGridStickers'", GridView.class);
    target.mLayoutAdmob = Utils.findRequiredViewAsType(source, R.id.layoutAdmob, "field 'mLayoutAdmob'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListStickerFragment target = this.target;
    // A repeated unbind throws, as target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Leaves both view fields null until the fragment is bound again.
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
