/*
 * Single callback invoked when a timed progress bar's time ends.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface ITimeProgessbar {
	public void endTimeAttach();
}
