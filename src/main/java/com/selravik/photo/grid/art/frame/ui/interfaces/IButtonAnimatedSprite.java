/*
 * Touch-state callbacks for an AnimatedSprite used as a button; each of the five methods receives
 * the sprite and returns an AnimatedSprite.
 */
package com.selravik.photo.grid.art.frame.ui.interfaces;

import org.andengine.entity.sprite.AnimatedSprite;

public interface IButtonAnimatedSprite {
	public AnimatedSprite onUp(AnimatedSprite pAnimatedSprite);

	public AnimatedSprite onMove(AnimatedSprite pAnimatedSprite);

	public AnimatedSprite onDown(AnimatedSprite pAnimatedSprite);

	public AnimatedSprite onMoveOut(AnimatedSprite pAnimatedSprite);

	public AnimatedSprite onClick(AnimatedSprite pAnimatedSprite);
}
