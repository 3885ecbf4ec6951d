/*
 * Capture result callback: success with an SD card path, or failure.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnCapture {
	public void onSuccess(String pathSDCard);

	public void onFail();
}
