/*
 * Runs the splash screen: it sizes the logo, shows a loading animation, configures the ad manager
 * and its ad keys, loads the navigate-ad data, and after a one-second delay opens the menu screen
 * and closes itself. The navigate-ad data comes from a JSON cache in shared preferences when one
 * exists; otherwise it comes from a server request followed by a country lookup, and only a
 * successful country lookup writes the cache. A launch counter in preferences is reset whenever
 * the cache is written and forces a refresh once it passes five. The field clearAdOnFailure tells
 * the asynchronous callbacks whether a failure should clear the current advertisement.
 */
package com.selravik.picture.grid.art.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.selravik.picture.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.activity.BaseActivity;
import com.selravik.photo.grid.art.frame.ui.activity.MenuActivity;
import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.network.NetResponse;
import com.bazooka.networklibs.core.network.NetworkCallback;
import com.bazooka.networklibs.core.network.NetworkError;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import dg.admob.AdMobAd;

import lib.bazookastudio.admanager.AdManager;
import lib.bazookastudio.admanager.KeyAdMobParameter;
import lib.bazookastudio.admanager.KeyAdParameter;
import lib.bazookastudio.admanager.KeyFacebookParameter;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;
import mylibsutil.util.UtilActivity;
import mylibsutil.util.UtilLib;

import retrofit.Response;
import retrofit.Retrofit;

public class LoadingActivity extends BaseActivity {
    private static final String[] INDICATORS = new String[]{
            "BallPulseIndicator",
            "BallGridPulseIndicator",
            "BallClipRotateIndicator",
            "BallClipRotatePulseIndicator",
            "SquareSpinIndicator",
            "BallClipRotateMultipleIndicator",
            "BallPulseRiseIndicator",
            "BallRotateIndicator",
            "CubeTransitionIndicator",
            "BallZigZagIndicator",
            "BallZigZagDeflectIndicator",
            "BallTrianglePathIndicator",
            "BallScaleIndicator",
            "LineScaleIndicator",
            "LineScalePartyIndicator",
            "BallScaleMultipleIndicator",
            "BallPulseSyncIndicator",
            "BallBeatIndicator",
            "LineScalePulseOutIndicator",
            "LineScalePulseOutRapidIndicator",
            "BallScaleRippleIndicator",
            "BallScaleRippleMultipleIndicator",
            "BallSpinFadeLoaderIndicator",
            "LineSpinFadeLoaderIndicator",
            "TriangleSkewSpinIndicator",
            "PacmanIndicator",
            "BallGridBeatIndicator",
            "SemiCircleSpinIndicator",
            "com.wang.avi.sample.MyCustomIndicator"
    };

    private final String TAG = "LoadingActivity";
    /**
     * Set on every loadDataNavigateAd call and read later inside the network callbacks, so they
     * see the value at callback time: true clears the advertisement on failure, while false (a
     * forced refresh) keeps the one already applied from the cache.
     */
    private boolean clearAdOnFailure = true;

    private AVLoadingIndicatorView avi;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full màn hình
        UtilActivity.requestFullScreen(this);
        setContentView(R.layout.activity_loading);
        // Khởi tạo admob
        initAds();
        // Load dữ liệu banner quảng cáo
        loadDataNavigateAd();

        ImageView logo = (ImageView) this.findViewById(R.id.logo);
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(this);
        // The logo takes 55% of the screen width and keeps a 326:73 aspect ratio; for a 1080 px
        // wide screen that is 1080 / 100 * 55 = 594 px wide and 594 * 73 / 326 = 133 px high after
        // integer division.
        final int logoWidth = (int) (displayMetrics.widthPixels / 100.0f * 55.0f);
        final int logoHeight = (logoWidth * 73) / 326;
        logo.getLayoutParams().width = logoWidth;
        logo.getLayoutParams().height = logoHeight;

        // init progress loading
        String indicator = "LineScalePulseOutIndicator";
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator(indicator);
        avi.smoothToShow();

        // Handler delay 1s
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                // The flag is only recorded on the first launch; both branches open the menu with
                // false, so the choice changes nothing else.
                boolean isFirstShowAds = SharePrefUtils.getBoolean("isFirstShowAds", false);
                if (!isFirstShowAds) {
                    SharePrefUtils.putBoolean("isFirstShowAds", true);
                    nextMenuActivity(false);
                } else {
                    nextMenuActivity(false);
                }
            }
        }, 1000);
    }

    /**
     * Back is ignored so the splash cannot be left before the delayed navigation runs.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Khởi tạo admob
     */
    private void initAds() {
        // Clears the ad manager before the options below are set, so they are applied on top of a
        // cleared state.
        AdManager.clear();
        AdManager.getInstance().setTestAd(false);
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);
        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        // The key set chosen follows isTestAd as reported right after setTestAd(false); the
        // Facebook block below makes the same choice.
        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-XXXXXXXXXXXXXXXX/ADMOB_BANNER_ID");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-XXXXXXXXXXXXXXXX/ADMOB_FULL_ID");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-XXXXXXXXXXXXXXXX/ADMOB_ADVANCED_ID");
        }

        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("FACEBOOK_BANNER_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("FACEBOOK_FULL_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("FACEBOOK_ADVANCED_PLACEMENT_ID");
        }

        // Both networks' keys are handed over together, before the show flags for full-screen,
        // advanced and banner ads are switched on.
        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdMobParameter, keyFacebookParameter));
        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
    }

    /**
     * Writing the cache also resets the launch counter to 0, so a forced refresh happens again
     * only after more than five further launches.
     */
    private void setCacheAd(String ads) {
        SharePrefUtils.putString("CACHE_NAVIGATE_APP", ads);
        SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", 0);
    }

    private String getCacheAd() {
        return SharePrefUtils.getString("CACHE_NAVIGATE_APP", "");
    }

    private int getLastCached() {
        return SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 1);
    }

    /**
     * Counts launches since the cache was last written; a missing value starts at 0, so the first
     * increment stores 1.
     */
    private void cachedReloadNavigateAd() {
        int count = SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0);
        count++;
        SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", count);
    }

    /**
     * Load dữ liệu banner quảng cáo
     */
    private void loadDataNavigateAd() {
        // Each load starts in clearing mode; only the forced refresh below turns it off.
        clearAdOnFailure = true;
        String mJsonCached = getCacheAd();
        // With no cache and no network the advertisement is set to null, so the ad manager holds
        // no navigate ad for this launch.
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) {
                requestNavigateAd();
            } else {
                initAd(null);
            }
        } else {
            loadDataFromCache();
        }
        cachedReloadNavigateAd();
        // Example: the cache is written and the counter reset to 0; launches one to five raise it
        // to 1 through 5 and use the cache, and the sixth raises it to 6, which passes this check
        // and requests fresh data while the cached advertisement stays applied if the request
        // fails.
        if (SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0) > 5) {
            L.e(TAG, "M\u1edf qu\u00e1 5 l\u1ea7n v\u00e0 request l\u1ea1i setting ads");
            clearAdOnFailure = false;
            requestNavigateAd();
        }
    }

    /**
     * Load dữ liệu banner quảng cáo từ cache ra
     */
    private void loadDataFromCache() {
        String mJsonCached = getCacheAd();
        if (!TextUtils.isEmpty(mJsonCached)) {
            L.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");
            // The cached JSON is the Advertisement as serialized in getCurrentCountryISO,
            // including the country code stored in its local field.
            Advertisement adCached = new Gson().fromJson(mJsonCached, Advertisement.class);
            if (adCached != null) {
                L.d(TAG, "LOCAL CACHED: " + adCached.getLocal());
            }
            initAd(adCached);
        }
    }

    /**
     * Lấy về quốc gia của host
     */
    private void getCurrentCountryISO(final Advertisement item) {
        // Asks a public country lookup service for the device's country code as plain text,
        // asynchronously.
        getWebService().getLocalISO("https://ipinfo.io/country").enqueue(new retrofit.Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofit) {
                L.d(TAG, "ISO: " + response.body());
                // On success the code becomes the advertisement's local value, and the
                // advertisement is applied again and serialized into the cache, which also resets
                // the launch counter; an unsuccessful response or a null item leaves the cache
                // unchanged.
                if (item != null && response.isSuccess()) {
                    item.setLocal(response.body());
                    AdManager.getInstance().setAdvertisement(item);

                    Gson gson = new Gson();
                    String json = gson.toJson(item);
                    setCacheAd(json);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Clears the advertisement that requestNavigateAd had already applied. A refresh
                // keeps it.
                if (clearAdOnFailure) {
                    AdManager.getInstance().setAdvertisement(null);
                }
            }
        });
    }

    /**
     * Lấy về List banner quảng cáo từ server
     */
    private void requestNavigateAd() {
        L.e(TAG, "requestNavigateAd...");
        getWebService().getNavigateAds(getPackageName()).enqueue(new NetworkCallback<NetResponse<Advertisement>>() {
            @Override
            public void onSuccess(NetResponse<Advertisement> response) {
                // The advertisement is applied right away, before the country lookup, so it is in
                // use even if that lookup's call later fails; in clearing mode such a failure
                // removes it again.
                Advertisement ads = response.getData().getAdvertisement();
                L.e(TAG, "RESULT: " + ads.toString());
                initAd(ads);
                getCurrentCountryISO(ads);
                if (!clearAdOnFailure) {
                    L.e(TAG, "requestNavigateAd th\u00e0nh c\u00f4ng");
                }
            }

            @Override
            public void onFailed(NetworkError error) {
                L.e(TAG, "GET FAILED: " + error.getMessage());
                // During a forced refresh a failed request leaves the cached advertisement in
                // place.
                if (clearAdOnFailure) {
                    initAd(null);
                }
            }
        });
    }

    /**
     * Gán dữ liệu quảng cáo cho AdManager
     */
    private void initAd(Advertisement advertisement) {
        AdManager.getInstance().setAdvertisement(advertisement);
    }

    /**
     * Màn hình chính
     */
    private void nextMenuActivity(boolean isShowFullDialogMyAds) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the menu does not
        // return here.
        finish();
    }
}
