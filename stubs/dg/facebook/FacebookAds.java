// Plain stand-in for the maker's Facebook Audience Network helper (dg.facebook): it always answers
// "no ad". Interstitials never load and native ad requests end in onError.
package dg.facebook;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;

public class FacebookAds {

    private static FacebookAds instance;

    public InterstitialAd interstitialAd;

    private MyInterstitialAdListener myInterstitialAdListener;
    private NativeAd nativeAd;

    public interface MyInterstitialAdListener {
        void onInterstitialDisplayed();

        void onInterstitialDismissed();

        void onError();

        void onAdLoaded();

        void onAdClicked();
    }

    public interface MyNativeAdAdListener {
        void onAdClicked();

        void onAdLoaded();

        void onError();
    }

    public static FacebookAds getInstance() {
        if (instance == null) {
            instance = new FacebookAds();
        }
        return instance;
    }

    public void initInterstitialAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
    }

    public void setMyInterstitialAdListener(MyInterstitialAdListener listener) {
        myInterstitialAdListener = listener;
    }

    /** Nothing to show: the listener hears onInterstitialDismissed at once so the caller goes on. */
    public void showInterstitialAd() {
        if (myInterstitialAdListener != null) {
            myInterstitialAdListener.onInterstitialDismissed();
        }
    }

    /** Asks for a native ad; the listener hears what the ad's own listener hears. */
    public void initNativeAd(Context context, String placementId, final MyNativeAdAdListener listener) {
        nativeAd = new NativeAd(context, placementId);
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                listener.onError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                listener.onAdLoaded();
            }

            @Override
            public void onAdClicked(Ad ad) {
                listener.onAdClicked();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /** Renders the native ad last asked for (never loaded here, so this fails). */
    public View getRenderNativeAd(Context context, NativeAdView.Type type) {
        return NativeAdView.render(context, nativeAd, type);
    }

    public void onDestroy() {
        interstitialAd = null;
        myInterstitialAdListener = null;
        nativeAd = null;
    }
}
