/*
 * Holds the ad placement and unit ids for several Facebook and AdMob formats as string constants.
 * Each id is chosen by BuildConfig.DEBUG; this build sets DEBUG to false, so each takes the value
 * after the colon.
 */
package com.selravik.picture.grid.art.frame;

public class KeyAds {
    /**
     * DEBUG is a compile-time constant, so the compiler folds each choice and keeps only the
     * selected string.
     */
    public static final String KEY_FACEBOOK_NATIVE =
            BuildConfig.DEBUG?"YOUR_FACEBOOK_NATIVE_PLACEMENT_ID":"YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";

    public static final String KEY_FACEBOOK_BANNER =
            BuildConfig.DEBUG?"YOUR_FACEBOOK_BANNER_PLACEMENT_ID":"YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    public static final String KEY_FACEBOOK_FULL =
            BuildConfig.DEBUG?"YOUR_FACEBOOK_FULL_PLACEMENT_ID":"YOUR_FACEBOOK_FULL_PLACEMENT_ID";

    public static final String ID_ADMOB =
            BuildConfig.DEBUG ? "YOUR_ADMOB_APP_ID"
                    : "YOUR_ADMOB_APP_ID";

    public static final String KEY_ADMOB_BANNER =
            BuildConfig.DEBUG? "YOUR_ADMOB_BANNER_UNIT_ID" : "YOUR_ADMOB_BANNER_UNIT_ID";

    public static final String KEY_ADMOB_ADVANCED =
            BuildConfig.DEBUG ? "YOUR_ADMOB_ADVANCED_UNIT_ID" : "YOUR_ADMOB_ADVANCED_UNIT_ID";

    public static final String KEY_ADMOB_VIDEO_REWARDED =
            BuildConfig.DEBUG ? "YOUR_ADMOB_VIDEO_REWARDED_UNIT_ID"
                    : "YOUR_ADMOB_VIDEO_REWARDED_UNIT_ID";

    public static final String KEY_ADMOB_FULL_BANNER =
            BuildConfig.DEBUG? "YOUR_ADMOB_FULL_BANNER_UNIT_ID" : "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
}
