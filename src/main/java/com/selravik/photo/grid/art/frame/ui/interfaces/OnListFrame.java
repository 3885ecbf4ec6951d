package com.selravik.photo.grid.art.frame.ui.interfaces;

/**
 * Callback for a frame item click, passing its assets path and list position.
 */
public interface OnListFrame {
	public void OnItemFrameClick(String pPathAssets, int pPositionFrame);
}
