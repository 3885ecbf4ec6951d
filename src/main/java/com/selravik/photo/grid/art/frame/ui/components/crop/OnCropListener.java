package com.selravik.photo.grid.art.frame.ui.components.crop;

import android.graphics.Bitmap;

/**
 * Receives the cut-out image of CropImageView.getCroppedImageAsync on the main thread; null when
 * the image could not be read.
 */
public interface OnCropListener {
    void OnCropComplete(Bitmap bitmap);
}
