// Plain stand-in for the maker's ad manager library (lib.bazookastudio.admanager), which always
// answers "no ad": this holds the AdMob unit ids it is given.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {

    private String KEY_ADMOB_BANNER;
    private String KEY_ADMOB_FULL;
    private String KEY_ADMOB_ADVANCED;

    public void setKEY_ADMOB_BANNER(String key) {
        KEY_ADMOB_BANNER = key;
    }

    public void setKEY_ADMOB_FULL(String key) {
        KEY_ADMOB_FULL = key;
    }

    public void setKEY_ADMOB_ADVANCED(String key) {
        KEY_ADMOB_ADVANCED = key;
    }
}
