// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core.network;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * A small replacement of the maker's network layer: a 2xx answer with a body goes to onSuccess,
 * anything else (HTTP error, no body, I/O failure) to onFailed.
 */
public abstract class NetworkCallback<T> implements Callback<T> {

    public abstract void onSuccess(T response);

    public abstract void onFailed(NetworkError error);

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (!response.isSuccess()) {
            onFailed(new NetworkError("HTTP " + response.code() + " " + response.message()));
        } else if (response.body() == null) {
            onFailed(new NetworkError("Empty body"));
        } else {
            onSuccess(response.body());
        }
    }

    @Override
    public void onFailure(Throwable t) {
        onFailed(new NetworkError(String.valueOf(t.getMessage())));
    }
}
