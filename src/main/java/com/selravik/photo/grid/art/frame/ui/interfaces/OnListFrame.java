package com.selravik.photo.grid.art.frame.ui.interfaces;

/**
 * Callback for a frame item click, passing its URL and grid style.
 */
public interface OnListFrame {
	public void OnItemFrameClick(String pUrlFrame, int pGridStyle);
}
