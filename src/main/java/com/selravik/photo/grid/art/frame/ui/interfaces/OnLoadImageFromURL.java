/*
 * Image-from-URL load result: either onFail or onCompleted with a Bitmap.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface OnLoadImageFromURL {
	public void onFail();

	public void onCompleted(Bitmap pBitmap);
}
