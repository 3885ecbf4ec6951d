// Plain stand-in for the maker's ad manager library (lib.bazookastudio.admanager), which always
// answers "no ad": this holds the AdMob and Facebook keys it is given.
package lib.bazookastudio.admanager;

public class KeyAdParameter {

    private final KeyAdMobParameter keyAdMobParameter;
    private final KeyFacebookParameter keyFacebookParameter;

    public KeyAdParameter(KeyAdMobParameter keyAdMobParameter, KeyFacebookParameter keyFacebookParameter) {
        this.keyAdMobParameter = keyAdMobParameter;
        this.keyFacebookParameter = keyFacebookParameter;
    }
}
