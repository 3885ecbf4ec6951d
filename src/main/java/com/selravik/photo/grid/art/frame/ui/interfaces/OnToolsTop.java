/*
 * Two top-bar callbacks: one for save, one for back.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnToolsTop {

	public void OnSaveClick();

	public void OnBackClick();

}
