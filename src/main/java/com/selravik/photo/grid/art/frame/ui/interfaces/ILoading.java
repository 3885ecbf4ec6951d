/*
 * Two callbacks for showing and closing a loading-completed state.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface ILoading {
	public void showLoadingCompleted();

	public void closeLoadingCompleted();
}
