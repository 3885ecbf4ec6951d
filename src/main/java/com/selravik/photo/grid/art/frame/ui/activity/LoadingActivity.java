/*
 * Splash screen that sets up the ad manager, loads the ad settings from a local cache or from the
 * network, shows a sized logo and a loading animation, then opens MenuActivity after a delay and
 * closes itself. The ad settings are stored as JSON in shared preferences together with a launch
 * counter. The counter resets when the cache is written and goes up on each launch. Once it passes
 * 5, the settings are fetched again while the cached ones stay in use. A fetched Advertisement is
 * cached only after a country lookup succeeds and the country is set on it.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.selravik.photo.grid.art.frame.R;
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
            "com.wang.avi.sample.MyCustomIndicator",
    };

    private AVLoadingIndicatorView avi;
    private final String TAG = "LoadingActivity";
    /**
     * Decides whether a failed request clears the advertisement; the callbacks read this field
     * when they run, not when they are enqueued.
     */
    private boolean clearAdOnFailure = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UtilActivity.requestFullScreen(this);

        setContentView(R.layout.activity_loading);

        initAds();
        loadDataNavigateAd();
        ImageView logo = (ImageView) findViewById(R.id.logo);
        DisplayMetrics displayMetrics = ExtraUtils.getDisplayInfo(LoadingActivity.this);
        // The logo takes 55% of the screen width, and its height keeps a 326:73 shape. For
        // example, 1080 px wide gives logoWidth 594 and logoHeight 594*73/326 = 133.
        int logoWidth = (int) ((displayMetrics.widthPixels / 100f) * 55);
        int logoHeight = (logoWidth * 73) / 326;
        logo.getLayoutParams().width = logoWidth;
        logo.getLayoutParams().height = logoHeight;
        // The loading view uses one fixed indicator name; the INDICATORS list is not read here.
        String indicator = "LineScalePulseOutIndicator";
        avi = (AVLoadingIndicatorView) findViewById(R.id.avi);
        avi.setIndicator(indicator);
        avi.smoothToShow();

        //CHANGE to MenuActivity
        UtilLib.getInstance().handlerDelay(new IHandler() {
            @Override
            public void doWork() {
                // The first run records the flag; on every run the menu opens with false after the
                // delay.
                boolean isFirstShowAds = SharePrefUtils.getBoolean("isFirstShowAds", false);
                if (!isFirstShowAds) {
                    SharePrefUtils.putBoolean("isFirstShowAds", true);
                    LoadingActivity.this.nextMenuActivity(false);
                } else {
                    LoadingActivity.this.nextMenuActivity(false);
                }
            }

        }, 1000);
    }

    /**
     * Khoi tao quang cao
     */
    private void initAds() {
        // The ad manager is cleared first so that every setting below starts from a fresh state on
        // each launch.
        AdManager.clear();
        // setAdTest
        AdManager.getInstance().setTestAd(false);
        // Chuyển giữa advanced và full
        AdManager.getInstance().setAdvanced(true);
        AdMobAd.getInstance().setIsShow(true);

        KeyAdMobParameter keyAdMobParameter = new KeyAdMobParameter();
        // The key set chosen follows isTestAd(), which is set just above.
        if (AdManager.getInstance().isTestAd()) {
            keyAdMobParameter.setKEY_ADMOB_BANNER("ca-app-pub-3940256099942544/6300978111");
            keyAdMobParameter.setKEY_ADMOB_FULL("ca-app-pub-3940256099942544/1033173712");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("ca-app-pub-3940256099942544/2247696110");
        } else {
            keyAdMobParameter.setKEY_ADMOB_BANNER("YOUR_ADMOB_BANNER_ID");
            keyAdMobParameter.setKEY_ADMOB_FULL("YOUR_ADMOB_FULL_ID");
            keyAdMobParameter.setKEY_ADMOB_ADVANCED("YOUR_ADMOB_ADVANCED_ID");
        }

        KeyFacebookParameter keyFacebookParameter = new KeyFacebookParameter();
        if (AdManager.getInstance().isTestAd()) {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_PLACEMENT_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_PLACEMENT_ID");
        } else {
            keyFacebookParameter.setKEY_FACEBOOK_BANNER("YOUR_FACEBOOK_BANNER_ID");
            keyFacebookParameter.setKEY_FACEBOOK_FULL("YOUR_FACEBOOK_FULL_ID");
            keyFacebookParameter.setKEY_FACEBOOK_ADVANCED("YOUR_FACEBOOK_ADVANCED_ID");
        }

        AdManager.getInstance().setKeyAdParameter(new KeyAdParameter(keyAdMobParameter, keyFacebookParameter));

        AdManager.getInstance().setShowFull(true);
        AdManager.getInstance().setShowAdvanced(true);
        AdManager.getInstance().setShowBanner(true);
    }

    /**
     * Writing the cache also resets the launch counter to 0, so the next refresh happens only
     * after six more launches.
     */
    private void setCacheAd(String json) {
        SharePrefUtils.putString("CACHE_NAVIGATE_APP", json);
        SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", 0);
    }

    private String getCacheAd() {
        return SharePrefUtils.getString("CACHE_NAVIGATE_APP", "");
    }

    private int getLastCached() {
        return SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 1);
    }

    /**
     * Adds one to the stored launch counter; a missing counter counts as 0, so the first launch
     * stores 1.
     */
    private void cachedReloadNavigateAd() {
        int count = SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0);
        count++;
        SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", count);
    }

    /**
     * Empty cache: fetch if online, or set a null advertisement if offline. Otherwise the cached
     * settings are used. After that the counter goes up. For example, once the cache has been
     * written with the counter at 0, launches 1 to 5 only raise it, and launch 6 raises it to 6
     * and starts a refresh. During a refresh a failure does not clear the cached advertisement.
     */
    private void loadDataNavigateAd() {
        clearAdOnFailure = true;
        String mJsonCached = getCacheAd();
        if (TextUtils.isEmpty(mJsonCached)) {
            if (UtilLib.getInstance().haveNetworkConnection(this)) requestNavigateAd();
            else initAd(null);
        } else {
            loadDataFromCache();
        }
        cachedReloadNavigateAd();
        if (SharePrefUtils.getInt("RELOAD_NAVIGATE_AD", 0) > 5) {
            L.e(TAG, "Mở quá 5 lần và request lại setting ads");
            clearAdOnFailure = false;
            requestNavigateAd();
        }
    }

    private void loadDataFromCache() {
        String mJsonCached = getCacheAd();
        if (!TextUtils.isEmpty(mJsonCached)) {
            L.d(TAG, "LOAD [NAVIGATE AD] FROM CACHED");
            Gson gson = new Gson();
            // Gson turns the stored JSON back into an Advertisement, which then becomes the ad
            // manager's advertisement.
            Advertisement adCached = gson.fromJson(mJsonCached, Advertisement.class);
            if (adCached != null)
                L.d(TAG, "LOCAL CACHED: " + adCached.getLocal());
            initAd(adCached);
        }
    }

    private void getCurrentCountryISO(final Advertisement ad) {
        // Only a successful country lookup writes the cache, after setting the country on the ad.
        // A failed lookup sets the advertisement back to null, except on a refresh.
        getWebService().getLocalISO("https://ipinfo.io/country").enqueue(new retrofit.Callback<String>() {
            @Override
            public void onResponse(Response<String> response, Retrofit retrofitInstance) {
                L.d(TAG, "ISO: " + response.body());
                // The ad is cached only here, so a fetched ad whose country lookup fails is used
                // for this launch but not stored.
                if (ad != null && response.isSuccess()) {
                    ad.setLocal(response.body());
                    AdManager.getInstance().setAdvertisement(ad);
                    Gson gson = new Gson();
                    String json = gson.toJson(ad);
                    setCacheAd(json);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // On a refresh the ad already in use is kept when the lookup fails.
                if (clearAdOnFailure)
                    AdManager.getInstance().setAdvertisement(null);
            }
        });
    }

    private void requestNavigateAd() {
        L.e(TAG, "requestNavigateAd...");
        getWebService().getNavigateAds(this.getPackageName()).enqueue(new NetworkCallback<NetResponse<Advertisement>>() {
            @Override
            public void onSuccess(NetResponse<Advertisement> response) {

                // The fetched ad is applied at once, and the country lookup that may cache it runs
                // next.
                Advertisement ads = response.getData().getAdvertisement();
                L.e(TAG, "RESULT: " + ads.toString());
                initAd(ads);
                getCurrentCountryISO(ads);
                if (!clearAdOnFailure)
                    L.e(TAG, "requestNavigateAd thành công");
            }

            @Override
            public void onFailed(NetworkError error) {
                L.e(TAG, "GET FAILED: " + error.getMessage());
                // On a refresh the cached advertisement already set stays in place; otherwise the
                // ad manager gets null.
                if (clearAdOnFailure)
                    initAd(null);
            }
        });
    }

    private void initAd(Advertisement ads) {
        AdManager.getInstance().setAdvertisement(ads);
    }

    /**
     * The splash screen finishes after starting the menu, so back from the menu does not return
     * here.
     */
    private void nextMenuActivity(boolean isShowFullDialogMyAds) {
        Intent intent = new Intent(this, MenuActivity.class);
        intent.putExtra("IS_SHOW_FULL_DIALOG_MY_ADS", isShowFullDialogMyAds);
        startActivity(intent);
        finish();
    }

    /**
     * Back is ignored so the user cannot leave while the delayed move to the menu is pending.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }
}
