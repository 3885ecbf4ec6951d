package com.selravik.photo.grid.art.frame.ui.model;

import java.io.Serializable;

/**
 * Frames numbered start to end (inclusive, 1-based) use grid style result.
 */
public class DefineFrameForFrame implements Serializable {
    public int start;
    public int end;
    public int result;
}
