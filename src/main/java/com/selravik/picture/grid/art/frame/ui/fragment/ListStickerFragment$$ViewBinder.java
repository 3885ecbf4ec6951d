package com.selravik.picture.grid.art.frame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds mGridStickers and mLayoutAdmob. Any field added to bind must also be nulled in unbind.
 */
public class ListStickerFragment$$ViewBinder<T extends ListStickerFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing view throws here, naming the field from the quoted text, instead of leaving the
    // field null.
    view = finder.findRequiredView(source, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse, "field 'mGridStickers'");
    target.mGridStickers = finder.castView(view, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse, "field 'mGridStickers'");
    view = finder.findRequiredView(source, R.style.Base_Widget_AppCompat_ListView, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.style.Base_Widget_AppCompat_ListView, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    target.mGridStickers = null;
    target.mLayoutAdmob = null;
  }
}
