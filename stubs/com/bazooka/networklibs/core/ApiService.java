// Small replacement of the maker's network layer (networklibs), written for this project.
package com.bazooka.networklibs.core;

import com.bazooka.networklibs.core.model.Advertisement;
import com.bazooka.networklibs.core.model.SettingAds;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.http.Url;

/**
 * A small replacement of the maker's network layer: its own endpoints on the content server
 * (paths chosen here, served by stubserver.ContentServer), plus a plain GET of an absolute URL.
 */
public interface ApiService {

    @GET("APP_DG/NetworkLibs/NavigateAds.php")
    Call<NetResponse<Advertisement>> getNavigateAds(@Query("package") String packageName);

    @GET("APP_DG/NetworkLibs/SettingAds.php")
    Call<NetResponse<SettingAds>> getSettingAds(@Query("package") String packageName);

    /**
     * The body as plain text, e.g. a country code.
     */
    @GET
    Call<String> getLocalISO(@Url String fullUrl);
}
