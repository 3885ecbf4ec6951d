package com.selravik.photo.grid.art.frame.ui.model;

import java.util.List;

/**
 * The "data" of the content server's listings: the frame categories, or the sticker sets.
 */
public class Data {
    private List<PhotoFrames> listPhotoFrames;
    private List<ListSticker> listSticker;

    public List<PhotoFrames> getListPhotoFrames() {
        return listPhotoFrames;
    }

    public List<ListSticker> getListSticker() {
        return listSticker;
    }
}
