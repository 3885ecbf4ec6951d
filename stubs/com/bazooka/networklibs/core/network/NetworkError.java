// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.network;

/**
 * A small replacement of the maker's network layer: why a request failed (HTTP status, empty body
 * or the I/O error's text).
 */
public class NetworkError {
    private String message;

    public NetworkError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
