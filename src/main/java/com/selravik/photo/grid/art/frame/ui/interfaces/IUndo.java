/*
 * Callbacks telling a listener an undo item exists or none remain.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface IUndo {
	public void addItem();

	public void noItem();
}
