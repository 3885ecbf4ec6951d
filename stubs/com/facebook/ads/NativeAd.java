// Plain stand-in for the Facebook Audience Network SDK type NativeAd: it always answers "no ad";
// loadAd tells the listener onError(NO_FILL) at once.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {

    private AdListener adListener;

    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        if (adListener != null) {
            adListener.onError(this, AdError.NO_FILL);
        }
    }
}
