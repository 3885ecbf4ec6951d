/*
 * Decides which full-screen ad network to use and shows its interstitial. A single shared instance
 * is created on the first getInstance call, which starts an asynchronous fetch of the ad settings
 * for the package, reads the settings saved by an earlier fetch, and preloads an interstitial for
 * each enabled network. Settings fetched now are only stored in shared preferences, so they take
 * effect the next time the instance is built after OnDestroy or a process restart. showFullBanner
 * prefers a loaded Facebook interstitial, falls back to AdMob, and reports through the listener
 * whether an ad was closed or none could be shown.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

import android.app.Activity;

import com.selravik.photo.grid.art.frame.AppUtils;
import com.bazooka.networklibs.core.model.ControlAds;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.bazooka.networklibs.core.network.RestClient;
import com.google.gson.Gson;

import dg.admob.AdmobAds;
import dg.facebook.FacebookAds;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

public class ManagerAds {

    private final String TAG = "ManagerAds";
    /**
     * Holds the shared instance; only getInstance creates it and only OnDestroy clears it.
     */
    public static ManagerAds managerAds = null;

    private boolean isAdmob = false;
    private boolean isFacebook = false;

    private Activity activity;
    private ControlAds controlAds;

    public interface OnListenerManagerAds {
        void OnCloseAds(boolean isCloseListener);
    }

    /**
     * The activity matters only on the first call; later calls return the existing instance
     * unchanged, whatever activity they pass.
     */
    public static ManagerAds getInstance(Activity activity) {
        if (managerAds == null) {
            managerAds = new ManagerAds();
            managerAds.initAds(activity);
        }
        return managerAds;
    }

    /**
     * Needs an instance from an earlier getInstance call, since it calls onDestroy on the field
     * before clearing it; the next getInstance then reloads the settings and ads.
     */
    public static void OnDestroy() {
        managerAds.onDestroy();
        managerAds = null;
    }

    public void initAds(Activity activity) {
        this.activity = activity;

        // Lấy về setting ads từ URL
        getSettingAdsFromURL(activity);

        // Both networks default to enabled when no settings have been saved yet.
        controlAds = new ControlAds();
        controlAds.setAdmob("true");
        controlAds.setFacebook("true");
        // Read từ bộ nhớ máy
        String jsonControl = SharePrefUtils.getString("KEY_SAVE_SETTING_ADS", "");
        if (jsonControl.length() != 0) {
            controlAds = new Gson().fromJson(jsonControl, ControlAds.class);
            L.d(TAG, "READ JSON CONTROL ADS FROM CACHE: " + jsonControl);
        }

        // Boolean.parseBoolean is true only for the text true in any letter case; any other value,
        // including null, disables that network.
        isAdmob = Boolean.parseBoolean(controlAds.getAdmob());
        isFacebook = Boolean.parseBoolean(controlAds.getFacebook());

        // Load trước full screen admob
        if (isAdmob) {
            AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/ADMOB_FULL_ID");
            L.d(TAG, "LOAD FULL SCREEN ADMOB");
        }

        // Load trước full screen facebook
        if (isFacebook) {
            FacebookAds.getInstance().initInterstitialAd(activity, "FACEBOOK_FULL_PLACEMENT_ID");
            L.d(TAG, "LOAD FULL SCREEN FACEBOOK");
        }
    }

    /**
     * Starts a new load for an enabled network only when it has no interstitial or its current one
     * is not loaded, so an ad that has already loaded is kept.
     */
    public void reloadAds(Activity activity) {
        // Load trước full screen admob
        if (AdmobAds.getInstance().interstitialAd == null || (!AdmobAds.getInstance().interstitialAd.isLoaded())) {
            if (isAdmob) {
                AdmobAds.getInstance().iniInterstitialAd(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/ADMOB_FULL_ID");
            }
        }

        // Load trước full screen facebook
        if (FacebookAds.getInstance().interstitialAd == null || (!FacebookAds.getInstance().interstitialAd.isAdLoaded())) {
            if (isFacebook) {
                FacebookAds.getInstance().initInterstitialAd(activity, "FACEBOOK_FULL_PLACEMENT_ID");
            }
        }
    }

    private void getSettingAdsFromURL(final Activity activity) {
        RestClient.getInstance().getService().getSettingAds(activity.getPackageName()).enqueue(new NetworkCallback<NetResponse<SettingAds>>() {
            @Override
            public void onSuccess(NetResponse<SettingAds> model) {
                // Only the control part of the response is kept, stored as JSON under the key
                // initAds reads.
                SettingAds settingAds = model.getData();
                ControlAds controlAds = settingAds.getControlAds();

                Gson gson = new Gson();
                String json = gson.toJson(controlAds);

                SharePrefUtils.putString("KEY_SAVE_SETTING_ADS", json);
                L.d(TAG, "SAVE JSON CONTROL: " + json);
            }

            @Override
            public void onFailed(NetworkError error) {
                AppUtils.printLogServerError(TAG, error);
            }
        });
    }

    /**
     * A Facebook interstitial is shown only when that network is enabled and its ad is loaded;
     * every other case goes to the AdMob path. The listener gets true after the Facebook ad is
     * dismissed.
     */
    public void showFullBanner(final OnListenerManagerAds onListenerManagerAds) {
        // Show Full facebook đã được load trước đó, nếu không có thì show admob
        if (isFacebook) {
            if (FacebookAds.getInstance().interstitialAd != null && FacebookAds.getInstance().interstitialAd.isAdLoaded()) {
                FacebookAds.getInstance().setMyInterstitialAdListener(new FacebookAds.MyInterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed() {
                        L.d(TAG, "Show full screen FACEBOOK");
                    }

                    @Override
                    public void onInterstitialDismissed() {
                        if (onListenerManagerAds != null) {
                            onListenerManagerAds.OnCloseAds(true);
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdClicked() {

                    }
                });
                FacebookAds.getInstance().showInterstitialAd();
            } else {
                showFullBannerAdmob(onListenerManagerAds);
            }
        } else {
            showFullBannerAdmob(onListenerManagerAds);
        }
    }

    /**
     * Reports false at once when there is no AdMob interstitial or it has not loaded, so the
     * caller can continue without waiting; otherwise it reports true when the shown ad is closed.
     * The isAdmob flag is not checked here, and a null listener is skipped in every path.
     */
    public void showFullBannerAdmob(final OnListenerManagerAds onListenerManagerAds) {
        // Show Full admob đã được load trước đó
        if (AdmobAds.getInstance().interstitialAd == null) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        } else if ((AdmobAds.getInstance().interstitialAd != null && !AdmobAds.getInstance().interstitialAd.isLoaded())) {
            if (onListenerManagerAds != null) {
                onListenerManagerAds.OnCloseAds(false);
            }
        } else {
            AdmobAds.getInstance().showInterstitialAd(new AdmobAds.MyInterstitialAdListener() {
                @Override
                public void onAdClosed() {
                    if (onListenerManagerAds != null) {
                        onListenerManagerAds.OnCloseAds(true);
                    }
                }

                @Override
                public void onAdFailedToLoad() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdOpened() {
                    L.d(TAG, "Show full screen ADMOB");
                }

                @Override
                public void onAdLeftApplication() {

                }
            });
        }
    }

    /**
     * Releases only the Facebook ads; the AdMob side is left as is.
     */
    public void onDestroy() {
        FacebookAds.getInstance().onDestroy();
    }

    public boolean isAdmob() {
        return isAdmob;
    }

    /**
     * Overrides the value read from the settings until initAds runs again; reloadAds reads it.
     */
    public void setAdmob(boolean admob) {
        isAdmob = admob;
    }

    public boolean isFacebook() {
        return isFacebook;
    }

    /**
     * Overrides the value read from the settings until initAds runs again; reloadAds and
     * showFullBanner read it.
     */
    public void setFacebook(boolean facebook) {
        isFacebook = facebook;
    }
}
