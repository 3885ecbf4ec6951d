// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.model;

import java.util.List;

/**
 * A small replacement of the maker's network layer: the navigate-ad settings. The server's "data"
 * wraps them as {"advertisement":{"listLocal":[...],"listApp":[...]}}; "local" is the country the
 * app sets after its look-up.
 */
public class Advertisement {
    private Advertisement advertisement;
    private String local;
    /**
     * The countries where the navigate ads are shown.
     */
    private List<String> listLocal;
    /**
     * The packages the ads navigate to.
     */
    private List<String> listApp;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    @Override
    public String toString() {
        return "local=" + local + ", listLocal=" + listLocal + ", listApp=" + listApp;
    }
}
