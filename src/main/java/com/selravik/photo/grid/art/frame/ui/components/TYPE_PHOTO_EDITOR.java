package com.selravik.photo.grid.art.frame.ui.components;

/**
 * What the editor is opened for; it travels in BUNDLE_KEY_TYPE_PHOTO_EDITOR.
 */
public enum TYPE_PHOTO_EDITOR {
    PHOTO_EDITOR, TATTOO, COLLAGE, FRAME
}
