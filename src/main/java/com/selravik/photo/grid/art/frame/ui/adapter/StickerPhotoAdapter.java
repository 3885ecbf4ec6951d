/*
 * Sticker thumbnails of one set. The count comes from the set's total and each URL from its folder
 * and number, in the format StickerActivity downloads from.
 */
package com.selravik.photo.grid.art.frame.ui.adapter;

import android.content.Context;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.model.ListSticker;

import java.util.Locale;

/**
 * One cell per sticker of a set; getItem gives the set.
 */
public class StickerPhotoAdapter extends NumberedImageAdapter<ListSticker> {

    public StickerPhotoAdapter(Context context, ListSticker sticker) {
        // The set is fixed for the adapter's life; a different set needs a new adapter.
        super(context, sticker, R.layout.item_sticker, R.id.image_sticker);
    }

    @Override
    public int getCount() {
        return mData.getTotalSticker();
    }

    @Override
    protected String getImageUrl(int number) {
        // Cell 0 asks for number 1, matching the pPosition + 1 that StickerActivity downloads.
        return String.format(Locale.getDefault(), AppConst.URL_IMAGE_STICKER, mData.getNameFolder(), number);
    }
}
