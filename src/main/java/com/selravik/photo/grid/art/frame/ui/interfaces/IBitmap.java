/*
 * Single-method callback that hands a finished Bitmap to its implementer.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

import android.graphics.Bitmap;

public interface IBitmap {
	public void onCompleted(Bitmap pBitmap);
}
