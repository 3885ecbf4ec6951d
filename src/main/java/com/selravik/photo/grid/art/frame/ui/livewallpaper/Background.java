/*
 * Shows a photo as a live wallpaper background that pans sideways with the home-screen offset.
 * reloadBackground frees the previous textures and sprite, loads the file, sizes the sprite to
 * fill the camera height and be at least as wide as the camera, and records how much wider than
 * the camera it is. onOffsetsChanged then turns an offset between 0 and 1 into a leftward shift
 * across that extra width, so it only moves the sprite once a reload has succeeded.
 */
package com.selravik.photo.grid.art.frame.ui.livewallpaper;

import base.libs.andengine.ConfigScreen;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;

public class Background extends BaseObjectLibsWallpaper {
	ITextureRegion bgTTR;
	/**
	 * Horizontal distance the sprite can pan; zero until a background has loaded.
	 */
	float w_scroll = 0f;
	Sprite mSpriteBG = null;
	float scaleX = 0f, scaleY = 0f;

	public Background(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService) {
		super(pMainBaseLiveWallpaperService);

	}

	public void reloadBackground(final Rectangle pRectangle, String pathFile) {

		// Unloads the previous atlases first so repeated reloads do not keep old textures in GPU
		// memory.
		if (mListBitmapTextureAtlas != null) {
			for (BitmapTextureAtlas mBitmapTextureAtlas : mListBitmapTextureAtlas) {
				mBitmapTextureAtlas.unload();
			}
			mListBitmapTextureAtlas.clear();
		}
		if (mSpriteBG != null) {
			mMainBaseLiveWallpaperService.removeEntity(mSpriteBG);
		}

		bgTTR = mMainBaseLiveWallpaperService.loadTextureRegion(pathFile, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, mListBitmapTextureAtlas);
		if (bgTTR != null) {
			// Fit to camera height; e.g. camera 1080x1920, image 2000x1000 gives 3840x1920, while
			// a 1000x2000 image gives width 960, which is below 1080, so it becomes 1180x2360.
			float newH = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;
			float newW = newH * bgTTR.getWidth() / bgTTR.getHeight();
			if (newW < ConfigLibsWallpaper.CAMERA_WIDTH_REAL) {
				newW = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
				newH = newW * bgTTR.getHeight() / bgTTR.getWidth();
			}
			scaleX = newW / bgTTR.getWidth();
			scaleY = newH / bgTTR.getHeight();

			// With the examples above this is 2760 or 100 pixels of pannable width.
			w_scroll = newW - ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
			mSpriteBG = new Sprite(0, 0, newW, newH, bgTTR, mVertexBufferObjectManager);

			pRectangle.attachChild(mSpriteBG);
		}

	}

	/**
	 * @param pXOffset
	 *            : 0.0 -> 1.0
	 */
	public void onOffsetsChanged(float pXOffset) {
		// Offset 0.5 with w_scroll 2760 moves the sprite to x = -1380, showing the middle of the
		// photo.
		float x = w_scroll * pXOffset;
		if (mSpriteBG != null) {
			mSpriteBG.setPosition(-x, mSpriteBG.getY());
		}
	}

}
