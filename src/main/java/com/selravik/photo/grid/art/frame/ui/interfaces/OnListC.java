package com.selravik.photo.grid.art.frame.ui.interfaces;

/**
 * Callback for a filter item click, passing the chosen blend as an int.
 */
public interface OnListC {
	void OnItemFilterClick(int pBlend);
}
