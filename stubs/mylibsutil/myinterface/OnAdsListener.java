// Small replacement of the maker's utility library (mylibsutil), written for this project.
package mylibsutil.myinterface;

/** What an ad request reports back to its caller. */
public interface OnAdsListener {
    void OnLoaded();

    void OnLoadFail();

    void OnCloseAds();
}
