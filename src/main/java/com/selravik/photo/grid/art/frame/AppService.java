/*
 * Retrofit interface with two GET calls that fetch the frame catalog and the sticker catalog. Each
 * call sends the locale as a query parameter and returns a Call wrapping NetResponse<Data>.
 */
package com.selravik.photo.grid.art.frame;

import com.selravik.photo.grid.art.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {

    @GET("APP_DG/APP/PhotoEditor/Frames/PhotoCollageArt_SampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(@Query("locale") String locale);


    @GET("APP_DG/APP/PhotoEditor/Sticker/PhotoCollageArt_SampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(@Query("locale") String locale);
}
