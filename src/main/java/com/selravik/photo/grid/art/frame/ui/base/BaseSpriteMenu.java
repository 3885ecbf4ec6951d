package com.selravik.photo.grid.art.frame.ui.base;

import com.selravik.photo.grid.art.frame.ui.interfaces.IButtonSprite;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

/**
 * Sprite button of the engine menu: reports down, move, move-out, up and click to its
 * IButtonSprite. A click is an up inside it after a down on it. It shows a pressed colour from
 * the down until the up (or MenuScene.setBackgroundDefault).
 */
public class BaseSpriteMenu extends Sprite {
	private static final Color COLOR_PRESSED = new Color(0.7f, 0.7f, 0.7f);

	private IButtonSprite mIButtonSprite;
	private boolean isDown = false;

	public BaseSpriteMenu(float pX, float pY, float pWidth, float pHeight,
			ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, pVertexBufferObjectManager);
	}

	public void setmIButtonSprite(IButtonSprite mIButtonSprite) {
		this.mIButtonSprite = mIButtonSprite;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The scene keeps sending this gesture here after the down, so inside/outside is checked
		// against the touch point in scene coordinates.
		boolean inside = contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
		if (pSceneTouchEvent.isActionDown()) {
			isDown = true;
			setColor(COLOR_PRESSED);
			mIButtonSprite.onDown(this);
		} else if (pSceneTouchEvent.isActionMove()) {
			if (inside) {
				mIButtonSprite.onMove(this);
			} else {
				mIButtonSprite.onMoveOut(this);
			}
		} else if (pSceneTouchEvent.isActionUp()) {
			setColor(Color.WHITE);
			mIButtonSprite.onUp(this);
			if (isDown && inside) {
				mIButtonSprite.onClick(this);
			}
			isDown = false;
		}
		return true;
	}
}
