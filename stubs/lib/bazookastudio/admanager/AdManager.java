// Plain stand-in for the maker's ad manager library (lib.bazookastudio.admanager): it always
// answers "no ad". It keeps the switches it is given, adds no view and tells listeners at once.
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.view.ViewGroup;

import com.bazooka.networklibs.core.model.Advertisement;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;

public class AdManager {

    private static AdManager instance;

    private boolean testAd;
    private boolean advanced;
    private boolean showFull;
    private boolean showAdvanced;
    private boolean showBanner;
    private KeyAdParameter keyAdParameter;
    private Advertisement advertisement;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** Drops the instance, so the next getInstance starts with every switch off. */
    public static void clear() {
        instance = null;
    }

    public void setTestAd(boolean testAd) {
        this.testAd = testAd;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public void setAdvanced(boolean advanced) {
        this.advanced = advanced;
    }

    public boolean isAdvanced() {
        return advanced;
    }

    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
        this.keyAdParameter = keyAdParameter;
    }

    public void setShowFull(boolean showFull) {
        this.showFull = showFull;
    }

    public void setShowAdvanced(boolean showAdvanced) {
        this.showAdvanced = showAdvanced;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    /** No ad: nothing is added to the layout; a given listener hears OnLoadFail. */
    public void createAdvancedAndAddView(Activity activity, ViewGroup layout, AdSizeAdvanced size,
                                         OnAdsListener listener, String key) {
        if (listener != null) {
            listener.OnLoadFail();
        }
    }

    /** Nothing was created under any key, so there is nothing to free. */
    public void destroy(String key) {
    }

    /** No ad to show: the listener hears OnCloseAds at once so the caller goes on. */
    public void showInterstitialAd(OnAdsListener listener) {
        if (listener != null) {
            listener.OnCloseAds();
        }
    }
}
