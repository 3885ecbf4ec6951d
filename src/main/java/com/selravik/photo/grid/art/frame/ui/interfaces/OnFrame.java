/*
 * Single callback reporting a clicked frame item by its int id.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnFrame {
	public void onItemFrameClick(int idName);
}
