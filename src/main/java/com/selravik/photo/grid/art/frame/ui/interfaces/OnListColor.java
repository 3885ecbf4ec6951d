/*
 * Single callback reporting the position of the clicked background colour.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnListColor {
	public void OnItemColorClick(int pPositionColorBackground);
}
