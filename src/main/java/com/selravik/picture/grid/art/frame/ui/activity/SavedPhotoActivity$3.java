package com.selravik.picture.grid.art.frame.ui.activity;

import android.view.View;

import com.facebook.ads.NativeAdView;

import dg.facebook.FacebookAds;

/**
 * Native ad callbacks. On load, the rendered HEIGHT_100 ad is added to mLayoutAds. On error,
 * SavedPhotoActivity.access$000 is called. Clicks are ignored.
 */
class SavedPhotoActivity$3 implements FacebookAds.MyNativeAdAdListener {
	final SavedPhotoActivity activity;

	SavedPhotoActivity$3(SavedPhotoActivity activity) {
		this.activity = activity;
	}

	public void onAdClicked() {
	}

	public void onAdLoaded() {
		View nativeAd = FacebookAds.getInstance().getRenderNativeAd(this.activity, NativeAdView.Type.HEIGHT_100);
		this.activity.mLayoutAds.addView(nativeAd);
	}

	public void onError() {
		SavedPhotoActivity.access$000(this.activity);
	}
}
