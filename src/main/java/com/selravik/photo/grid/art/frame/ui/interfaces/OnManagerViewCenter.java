/*
 * Single callback asking the listener to hide its centre view.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnManagerViewCenter {
	public void onHideViewCenter();
}
