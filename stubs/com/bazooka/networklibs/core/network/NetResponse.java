// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.network;

/**
 * A small replacement of the maker's network layer: the envelope every content-server answer has,
 * {"status":1,"message":"OK","data":{...}}.
 */
public class NetResponse<T> {
    private int status;
    private String message;
    private T data;

    public T getData() {
        return data;
    }
}
