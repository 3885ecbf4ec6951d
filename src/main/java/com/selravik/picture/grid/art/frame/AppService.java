/*
 * Declares two Retrofit GET calls, one for the frame list and one for the sticker list, each
 * sending a caller-supplied locale as the locale query parameter and returning a Call of
 * NetResponse<Data>.
 */
package com.selravik.picture.grid.art.frame;

import com.selravik.photo.grid.art.frame.ui.model.Data;
import com.bazooka.networklibs.core.network.NetResponse;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Query;

public interface AppService {
    /**
     * Nothing is sent until the returned Call is executed or enqueued; a Call runs only once, and
     * clone() gives a fresh one.
     */
    @GET("APP_DG/APP/PhotoEditor/Frames/PictureGridArtFrame_SampleStudio_PhotoFrames.php")
    Call<NetResponse<Data>> getListPhotoFrames(
            @Query("locale")String locale);

    @GET("APP_DG/APP/PhotoEditor/Sticker/PictureGridArtFrame_SampleStudio_Stickers.php")
    Call<NetResponse<Data>> getListSticker(
            @Query("locale")String locale);
}
