// Plain stand-in for the Facebook Audience Network SDK type NativeAdView; the stand-in SDK always
// answers "no ad", so there is never a loaded native ad to render.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {

    public enum Type {
        HEIGHT_100
    }

    /** No native ad ever loads here, so there is nothing to render. */
    public static View render(Context context, NativeAd nativeAd, Type type) {
        throw new IllegalStateException("No native ad loaded");
    }
}
