// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.model;

/**
 * A small replacement of the maker's network layer: the "data" of the ad-settings answer,
 * {"controlAds":{"admob":"true","facebook":"false"}}.
 */
public class SettingAds {
    private ControlAds controlAds;

    public ControlAds getControlAds() {
        return controlAds;
    }
}
