// Plain stand-in for the maker's AdMob helper (dg.admob), which always answers "no ad": this
// keeps the show switch it is given.
package dg.admob;

public class AdMobAd {

    private static AdMobAd instance;

    private boolean isShow;

    public static AdMobAd getInstance() {
        if (instance == null) {
            instance = new AdMobAd();
        }
        return instance;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
