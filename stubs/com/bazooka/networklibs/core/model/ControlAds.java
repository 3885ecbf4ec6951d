// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.model;

/**
 * A small replacement of the maker's network layer: the ad network switches, "true"/"false" as
 * text, as the server sends them.
 */
public class ControlAds {
    private String admob;
    private String facebook;

    public String getAdmob() {
        return admob;
    }

    public void setAdmob(String admob) {
        this.admob = admob;
    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
