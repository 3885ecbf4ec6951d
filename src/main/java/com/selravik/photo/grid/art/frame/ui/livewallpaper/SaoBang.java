/*
 * Every five seconds this adds one sprite just above the top edge of a given shape and moves it
 * down to the camera height. Each one drifts 600 pixels to the left or right over a random
 * duration and is turned to face its path. The constructor loads the texture and registers the
 * repeating timer on the scene, so creating an instance is enough to start it. Each sprite removes
 * itself once its move modifier finishes.
 */
package com.selravik.photo.grid.art.frame.ui.livewallpaper;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;

public class SaoBang extends BaseObjectLibsWallpaper {
	TimerHandler mTimerHandler;
	float pw = 0;
	ITextureRegion mStarTTR;

	public SaoBang(final MainBaseLiveWallpaperService pMainBaseLiveWallpaperService, final RectangularShape pRectangularShape) {
		super(pMainBaseLiveWallpaperService);
		pw = pRectangularShape.getWidth();
		// Texture region loaded from the live_wallpaper asset folder at 64 by 100.
		mStarTTR = loadTextureRegion("live_wallpaper/", "sao_bang.png", 64, 100, mListBitmapTextureAtlas);
		handlerAddSaoBang(pRectangularShape);
	}

	public void handlerAddSaoBang(final RectangularShape pRectangularShape) {
		// Repeating timer with a 5 second interval; each tick calls addSaoBang.
		mTimerHandler = new TimerHandler(5f, true, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				addSaoBang(pRectangularShape);
			}
		});

		this.mMainBaseLiveWallpaperService.getmScene().registerUpdateHandler(mTimerHandler);
	}

	public void addSaoBang(RectangularShape pRectangularShape) {

		float pX = UtilLib.getInstance().getRandomIndex(100, (int) pRectangularShape.getWidth());
		// Negative texture height places the sprite fully above the shape's top edge before it
		// moves in.
		final float pY = -mStarTTR.getHeight();
		float pToX = pX + 600;
		// When getRandomIndex(0, 1) returns 0 the path goes left instead of right.
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 0) {
			pToX = pX - 600;
		}

		float pToY = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
		// Flight duration in seconds, taken from getRandomIndex(1, 3).
		final float pDuration = UtilLib.getInstance().getRandomIndex(1, 3);

		Sprite mSprite = new Sprite(pX, pY, mStarTTR, mVertexBufferObjectManager);
		// turn the sprite to point along its flight path
		float deltaX = pToX - pX;
		float deltaY = pToY - pY;
		float radians = (float) Math.atan2(deltaY, deltaX);
		// E.g. deltaX 600 and deltaY 2020 give about 73.5 degrees, minus 90 gives about -16.5
		// degrees of rotation.
		float angle = (float) (180 * radians / 3.14 - 90);
		mSprite.setRotation(angle);

		// Removing the sprite when the move ends keeps finished sprites from piling up on the
		// shape every five seconds.
		MoveModifier moveModifier = new MoveModifier(pDuration, pX, pToX, pY, pToY) {
			@Override
			protected void onModifierFinished(IEntity pItem) {
				super.onModifierFinished(pItem);
				SaoBang.this.mMainBaseLiveWallpaperService.removeEntity(mSprite);
			};
		};
		mSprite.registerEntityModifier(moveModifier);

		// The sprite is attached to the given shape, so its start and end x values are in that
		// shape's coordinates.
		pRectangularShape.attachChild(mSprite);
	}
}
