package com.selravik.photo.grid.art.frame.ui.components.crop;

/**
 * The crop screen's two shapes: a rectangle window, or an oval one that starts at 1 : 1.
 */
public enum CropPreset {
    RECT,
    CIRCULAR
}
