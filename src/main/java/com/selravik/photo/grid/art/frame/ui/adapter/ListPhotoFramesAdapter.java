/*
 * Frame thumbnails for one category, built on NumberedImageAdapter's layout and numbering: cell n
 * shows thumb n + 1 of the category folder. The category arrives later through setData.
 */
package com.selravik.photo.grid.art.frame.ui.adapter;

import android.content.Context;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import java.util.Locale;

/**
 * One cell per frame of a category, showing the frame's thumb; getItem gives the category.
 */
public class ListPhotoFramesAdapter extends NumberedImageAdapter<PhotoFrames> {

    public ListPhotoFramesAdapter(Context context) {
        // Starts with no category; setData must run before the list asks for getCount, which reads
        // the total from it.
        super(context, null, R.layout.item_photo_frame, R.id.image_thumb_photo_frame);
    }

    /**
     * Only swaps the category; no refresh of the list is triggered here.
     */
    public void setData(PhotoFrames data) {
        mData = data;
    }

    @Override
    public int getCount() {
        // A category with 12 frames gives cells 0 to 11, which show thumbs 1 to 12.
        return mData.getTotalFrame();
    }

    @Override
    protected String getImageUrl(int number) {
        return String.format(Locale.getDefault(), AppConst.ULR_PHOTO_FRAME_THUMB, mData.getNameFolder(), number);
    }
}
