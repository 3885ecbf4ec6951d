/*
 * Paired callbacks for releasing and loading resources, in either order.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface ILoadUnLoadResource {
	public void unLoadResource();

	public void loadResource();
}
