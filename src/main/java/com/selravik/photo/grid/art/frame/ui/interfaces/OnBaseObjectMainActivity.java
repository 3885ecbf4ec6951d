/*
 * Two lifecycle callbacks, one for attaching, one for loading resources.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnBaseObjectMainActivity {
	public void onAttach();

	public void onLoadResource();
}
