/*
 * Callbacks tying a Sprite and an int type to tool actions such as scale up, reload, double click
 * and delete, plus photo-frame press and release.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

public interface OnSetSpriteForTools {
	public void onScaleUp(Sprite pSprite, int pType);

	public void onReload(Sprite pSprite, int pType);

	public void onDeleteSprite();

	public void onDoubleClick(Sprite pSprite, int pType);

	public void onSetSpriteForTools(Sprite pSprite, int pType);

	public void OnPhotoDownPhotoFrame();

	public void OnPhotoUpPhotoFrame();
}
