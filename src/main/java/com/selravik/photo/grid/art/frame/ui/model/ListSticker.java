package com.selravik.photo.grid.art.frame.ui.model;

/**
 * One sticker set of the content server: its folder, how many stickers, its tab icon and names.
 */
public class ListSticker {
    private String nameFolder;
    private String nameEn;
    private String nameVi;
    private String icon;
    private int totalSticker;

    public String getNameFolder() {
        return nameFolder;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getIcon() {
        return icon;
    }

    public int getTotalSticker() {
        return totalSticker;
    }
}
