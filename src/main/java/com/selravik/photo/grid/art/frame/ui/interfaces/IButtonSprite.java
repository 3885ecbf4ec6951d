package com.selravik.photo.grid.art.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Same touch-state callbacks as IButtonAnimatedSprite, for a plain Sprite.
 */
public interface IButtonSprite {
	public Sprite onUp(Sprite pSprite);

	public Sprite onMove(Sprite pSprite);

	public Sprite onDown(Sprite pSprite);

	public Sprite onMoveOut(Sprite pSprite);

	public Sprite onClick(Sprite pSprite);
}
