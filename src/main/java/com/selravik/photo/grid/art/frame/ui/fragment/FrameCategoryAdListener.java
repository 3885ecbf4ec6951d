/*
 * Connects a native ad load to FrameCategoryFragment: when the load fails, it falls back to the
 * fragment's getAdMob; when it succeeds, it adds the rendered ad to layoutAds.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.view.View;

import com.facebook.ads.NativeAdView;

import dg.facebook.FacebookAds;

 class FrameCategoryAdListener implements FacebookAds.MyNativeAdAdListener {
  final FrameCategoryFragment fragment;

   FrameCategoryAdListener(FrameCategoryFragment fragment) {
    this.fragment = fragment;
  }

   @Override
  public void onError() {
    fragment.getAdMob();
  }

   @Override
  public void onAdLoaded() {
    // The rendered ad comes from the FacebookAds singleton, not from this listener, so the view
    // depends on what the wrapper loaded.
    View view = FacebookAds.getInstance().getRenderNativeAd(fragment.getActivity(), NativeAdView.Type.HEIGHT_100);
    fragment.layoutAds.addView(view);
  }

   @Override
  public void onAdClicked() {
  }
}
