package com.selravik.photo.grid.art.frame.ui.interfaces;

import org.andengine.entity.sprite.Sprite;

/**
 * Same touch-state callbacks as IButtonSprite's animated counterpart, for a plain Sprite.
 */
public interface IButtonSprite {
	public Sprite onUp(Sprite pAnimatedSprite);

	public Sprite onMove(Sprite pAnimatedSprite);

	public Sprite onDown(Sprite pAnimatedSprite);

	public Sprite onMoveOut(Sprite pAnimatedSprite);

	public Sprite onClick(Sprite pAnimatedSprite);
}
