/*
 * Handles events for one NativeAd on behalf of ListFrameFragment: a successful load renders that
 * ad and appends it to mLayoutAdmob, while an error falls back to the fragment's getAdMob; clicks
 * and impressions are ignored.
 */
package com.selravik.photo.grid.art.frame.ui.fragment;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

 class ListFrameAdListener implements AdListener {
  final ListFrameFragment fragment;

  /**
   * The ad being loaded; onAdLoaded renders this field rather than its Ad argument.
   */
  final NativeAd nativeAd;


   ListFrameAdListener(ListFrameFragment fragment, NativeAd nativeAd) {
    this.fragment = fragment;
    this.nativeAd = nativeAd;
  }

  @Override
  public void onError(Ad ad, AdError adError) {
    fragment.getAdMob();
  }

  @Override
  public void onAdLoaded(Ad ad) {
    View adView = NativeAdView.render(fragment.getActivity(), nativeAd, NativeAdView.Type.HEIGHT_100);
    fragment.mLayoutAdmob.addView(adView);
  }

  @Override
  public void onAdClicked(Ad ad) {
  }

  @Override
  public void onLoggingImpression(Ad ad) {
  }
}
