/*
 * One no-argument callback per bottom toolbar action, from layout and blur through text, frame,
 * share and crop.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

public interface OnToolsMasterBottom {
	public void OnLayoutClick();

	public void OnBlurClick();

	public void OnStickerClick();

	public void OnFilterClick();

	public void OnAddPhotoClick();

	public void OnColorClick();

	public void OnTextClick();

	public void OnFrameClick();

	public void OnShareClick();

	public void OnCropClick();

}
