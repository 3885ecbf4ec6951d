package com.selravik.picture.grid.art.frame.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.selravik.picture.grid.art.frame.R;

/**
 * Binds mGridFrames and mLayoutAdmob. unbind nulls both so the fragment keeps no view references
 * afterwards.
 */
public class ListFrameFragment$$ViewBinder<T extends ListFrameFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title, "field 'mGridFrames'");
    target.mGridFrames = finder.castView(view, R.style.TextAppearance_AppCompat_Widget_ActionBar_Title, "field 'mGridFrames'");
    // Both lookups are required. A missing view throws, and castView fails if the view is not of
    // the field's type.
    view = finder.findRequiredView(source, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse, "field 'mLayoutAdmob'");
    target.mLayoutAdmob = finder.castView(view, R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse, "field 'mLayoutAdmob'");
  }

  @Override public void unbind(T target) {
    target.mGridFrames = null;
    target.mLayoutAdmob = null;
  }
}
