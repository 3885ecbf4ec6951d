/*
 * Advertising identifiers: three Facebook placement IDs (native, full-screen and banner), plus an
 * AdMob app ID and AdMob unit IDs for advanced, banner, rewarded video and full banner formats.
 */
package com.selravik.photo.grid.art.frame;

public class KeyAds {
    /* =====FACEBOOK KEY===== */
    public static final String KEY_FACEBOOK_NATIVE = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_FULL = "YOUR_FACEBOOK_FULL_PLACEMENT_ID";
    public static final String KEY_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";

    /* =====ADMOB KEY===== */
    public static final String ID_ADMOB = "YOUR_ADMOB_APP_ID";

    public static final String KEY_ADMOB_ADVANCED = "YOUR_ADMOB_ADVANCED_UNIT_ID";
    public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String KEY_ADMOB_VIDEO_REWARDED = "";
    public static final String KEY_ADMOB_FULL_BANNER = "YOUR_ADMOB_FULL_BANNER_UNIT_ID";
}
