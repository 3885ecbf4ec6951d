/*
 * Single callback reporting the clicked layout as an int value.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnListLayout {
	public void OnItemLayoutClick(int pLayout);
}
