// Plain stand-in for the Facebook Audience Network SDK type InterstitialAd: it always answers
// "no ad", so it is never loaded.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public boolean isAdLoaded() {
        return false;
    }
}
