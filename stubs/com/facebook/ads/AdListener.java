// Plain stand-in for the Facebook Audience Network SDK type AdListener; the stand-in SDK always
// answers "no ad", so only onError is ever called.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
