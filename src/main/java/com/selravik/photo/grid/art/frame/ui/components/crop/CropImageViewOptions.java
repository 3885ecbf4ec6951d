package com.selravik.photo.grid.art.frame.ui.components.crop;

import android.util.Pair;

/**
 * What the crop window follows: its shape (set by the preset) and, when fixAspectRatio is on, its
 * ratio width : height. Free (not fixed) means the whole image.
 */
public class CropImageViewOptions {
    public CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
    public boolean fixAspectRatio;
    public Pair<Integer, Integer> aspectRatio = new Pair<>(1, 1);
}
