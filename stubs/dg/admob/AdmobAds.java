// Plain stand-in for the maker's AdMob interstitial helper (dg.admob): it always answers "no ad".
// An interstitial it creates never loads.
package dg.admob;

import android.app.Activity;

public class AdmobAds {

    private static AdmobAds instance;

    public InterstitialAd interstitialAd;

    public interface MyInterstitialAdListener {
        void onAdClosed();

        void onAdFailedToLoad();

        void onAdLoaded();

        void onAdOpened();

        void onAdLeftApplication();
    }

    /** An interstitial that never gets an ad. */
    public static class InterstitialAd {
        public boolean isLoaded() {
            return false;
        }
    }

    public static AdmobAds getInstance() {
        if (instance == null) {
            instance = new AdmobAds();
        }
        return instance;
    }

    public void iniInterstitialAd(Activity activity, String adUnitId) {
        interstitialAd = new InterstitialAd();
    }

    /** Nothing to show: the listener hears onAdClosed at once so the caller goes on. */
    public void showInterstitialAd(MyInterstitialAdListener listener) {
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
