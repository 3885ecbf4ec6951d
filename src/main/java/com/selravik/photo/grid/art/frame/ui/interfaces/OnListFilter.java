package com.selravik.photo.grid.art.frame.ui.interfaces;

/**
 * Callback for a filter item click, passing the chosen filter's index.
 */
public interface OnListFilter {
	void OnItemFilterClick(int pFilterIndex);
}
