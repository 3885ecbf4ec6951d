/*
 * Sticker click callback giving the sticker set object and its position.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnStickerClickListener {
	public void onStickerClick(Object pStickerSet, int pPosition);
}
