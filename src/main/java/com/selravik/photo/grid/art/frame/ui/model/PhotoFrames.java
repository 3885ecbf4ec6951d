package com.selravik.photo.grid.art.frame.ui.model;

import java.io.Serializable;
import java.util.List;

/**
 * One frame category of the content server: its folder, names, cover and how many frames it
 * holds. It travels in an Intent extra, so it is Serializable.
 */
public class PhotoFrames implements Serializable {
    private String nameFolder;
    private String nameEn;
    private String nameVi;
    private String cover;
    private int totalFrame;
    private List<DefineFrameForFrame> defineFrame;
    /**
     * The 1-based number of the frame last tapped in this category.
     */
    private int positionClick;

    public String getNameFolder() {
        return nameFolder;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getNameVi() {
        return nameVi;
    }

    public String getCover() {
        return cover;
    }

    public int getTotalFrame() {
        return totalFrame;
    }

    public List<DefineFrameForFrame> getDefineFrame() {
        return defineFrame;
    }

    public int getPositionClick() {
        return positionClick;
    }

    public void setPositionClick(int positionClick) {
        this.positionClick = positionClick;
    }

    @Override
    public String toString() {
        return nameFolder + "(" + totalFrame + ")";
    }
}
