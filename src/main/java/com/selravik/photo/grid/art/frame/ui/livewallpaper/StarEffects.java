/*
 * Animates star sprites on a shape for an AndEngine live wallpaper. The constructor loads the star
 * region, fills a SpriteGroup with 1000 pooled sprites parked offscreen for touch bursts, and then
 * attaches 20 free stars straight to the shape. Each free star follows a random cubic Bezier path
 * down to the camera height while rocking back and forth, and starts a fresh path when it arrives.
 * addTouch takes the next pooled sprite in turn and sends it out from the touch point in a
 * jumping, shrinking, fading burst.
 */
package com.selravik.photo.grid.art.frame.ui.livewallpaper;

import base.libs.myinterface.IClose;

import dg.baselivewallpaperandengine.BaseObjectLibsWallpaper;
import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.CubicBezierCurveMoveModifier;
import org.andengine.entity.modifier.JumpModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteGroup;
import org.andengine.opengl.texture.region.ITextureRegion;

public class StarEffects extends BaseObjectLibsWallpaper {
	float shapeWidth = 0;
	/**
	 * Holds the touch pool; its capacity is totalStarTouch, the same number of sprites that
	 * iniSpriteEffects adds to it.
	 */
	SpriteGroup mSpriteGroupEffects;
	int totalStar = 20;
	int totalStarTouch = 1000;
	/**
	 * Next pool slot for addTouch; after slot 999 it wraps to 0, so the 1001st touch reuses the
	 * first sprite.
	 */
	int index = 0;
	int PW = 0;
	
	ITextureRegion mLaTTR;
	/**
	 * Horizontal step for the Bezier control points; the second and third points move by twice
	 * this.
	 */
	int curveSwingX = 400;
	
	public StarEffects(MainBaseLiveWallpaperService pMainBaseLiveWallpaperService, RectangularShape pRectangularShape) {
		super(pMainBaseLiveWallpaperService);
		
		shapeWidth = pRectangularShape.getWidth();
		
		PW = (int) ConfigLibsWallpaper.CAMERA_WIDTH_REAL / 10;
		
		mLaTTR = loadTextureRegion("live_wallpaper/", "star.png", 58, 54, mListBitmapTextureAtlas);
	 	
		//-----------------
		mSpriteGroupEffects = new SpriteGroup(mListBitmapTextureAtlas.get(0), totalStarTouch, pMainBaseLiveWallpaperService.getVertexBufferObjectManager());
		// The group is attached before the free stars, so AndEngine draws the pooled sprites
		// beneath them.
		pRectangularShape.attachChild(mSpriteGroupEffects);
		iniSpriteEffects();	   	
		addStar(pRectangularShape);
		
	}
	
	// -----------------------------------------
	// Khoi tao star effect 
	// -----------------------------------------
	
	public void iniSpriteEffects() {
		for (int i = 0; i < totalStarTouch; i++) {
			// Pooled sprites start at -100, -100, off the visible area, until addTouch moves them.
			Sprite mSprite = new Sprite(-100, -100, mLaTTR, mVertexBufferObjectManager);
			mSpriteGroupEffects.attachChild(mSprite);
		}
	}
	
	
	// -----------------------------------------
	// add star
	// -----------------------------------------
	
	public void addStar(RectangularShape mRectangularShape) {
		for (int i = 0; i < totalStar; i++) {
			Sprite mSprite = new Sprite(-100, -100, mLaTTR, mVertexBufferObjectManager);
			// A start of 0, 0 with remove false picks a random start and makes the star loop for
			// ever.
			animation(mSprite, 0, 0, false);
			mRectangularShape.attachChild(mSprite);
		}
	}
	
	

	// -----------------------------------------	
	// animation 
	// -----------------------------------------
	
	public void animation(final Sprite mSprite, final float pStartX, final float pStartY, final boolean remove) {
		// Drops the previous run's modifiers, so a restarted star does not stack a second rotation
		// loop on top of the first.
		mSprite.clearEntityModifiers();
		// Random start: x lies within the left third of the shape, and y lies between minus the
		// sprite height and -500.
		float pX = UtilLib.getInstance().getRandomIndex(0, (int) shapeWidth / 3);
		float pY = UtilLib.getInstance().getRandomIndex((int) -mSprite.getHeight(), -500);
		// A value of 1 to 10 divided by 20 gives a scale of 0.05 to 0.5.
		float pScale = UtilLib.getInstance().getRandomIndex(1, 10) / 20f;
		
		// Zero means random here, so a start of exactly 0 on an axis cannot be requested.
		if (pStartX != 0) {
			pX = pStartX;
		}
		if (pStartY != 0) {
			pY = pStartY;
		}
		
		// Each control point swings left or right at random, first by curveSwingX and then by twice
		// that. With pX 100, pX1 is 500 or -300, and pX2 is pX1 plus or minus 800.
		float pX1 = pX + curveSwingX;
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 1) {
			pX1 = pX - curveSwingX;
		}
		// Integer division is used here. At a height of 1280, pY1 is 426 + pStartY and pY2 is 512 +
		// pY1 + pStartY, so pStartY is counted twice in pY2. The path always ends at the camera
		// height.
		float pY1 = (int) ConfigLibsWallpaper.CAMERA_HEIGHT_REAL / 3 + pStartY;
		
		float pX2 = pX1 - curveSwingX*2;
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 1) {
			pX2 = pX1 + curveSwingX*2;
		}
		float pY2 = (int) ConfigLibsWallpaper.CAMERA_HEIGHT_REAL / 5 * 2 + pY1 + pStartY;
		
		float pX3 = pX2 + curveSwingX*2;
		if (UtilLib.getInstance().getRandomIndex(0, 1) == 1) {
			pX3 = pX2 - curveSwingX*2;
		}
		float pY3 = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL;

		mSprite.setPosition(pX, pY);
		mSprite.setScale(pScale);
		// The duration is 5 to 80 seconds for paths of similar length, so stars fall at very
		// different speeds.
		int time = UtilLib.getInstance().getRandomIndex(5, 80);
    	CubicBezierCurveMoveModifier mBezierCurveMoveModifier = new CubicBezierCurveMoveModifier(time, pX, pY, pX1, pY1, pX2, pY2, pX3, pY3) {
    		@Override
    		protected void onModifierFinished(IEntity pItem) {
    			super.onModifierFinished(pItem);
    			// With remove set, the sprite is removed; a star with a random start restarts; a
    			// star with a given start and remove false stays where its path ended.
    			if (remove) {
    				mMainBaseLiveWallpaperService.removeEntity(mSprite);    				
    			} else if (pStartX == 0 && pStartY == 0) {
    				animation(mSprite, pStartX, pStartY, remove);
				}
    		}
    	};
    	
    	// animation
    	float swingDuration = UtilLib.getInstance().getRandomIndex(5, 10) / 10f;
    	RotationModifier mRotationModifier1 = new RotationModifier(swingDuration, -20, 20);
    	RotationModifier mRotationModifier2 = new RotationModifier(swingDuration, 20, -20);
    	
    	SequenceEntityModifier mSequenceEntityModifier = new SequenceEntityModifier(mRotationModifier1, mRotationModifier2);
    	
    	// The loop has no count, so the swing repeats for as long as the modifier stays
    	// registered.
    	LoopEntityModifier mLoopEntityModifier = new LoopEntityModifier(mSequenceEntityModifier);
    	
    	ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mLoopEntityModifier, mBezierCurveMoveModifier);
    	
    	mSprite.registerEntityModifier(mParallelEntityModifier);
	}
	
	
	// -----------------------------------------	
	// add touch 
	// -----------------------------------------
	
	public void addTouch(float pX, float pY, RectangularShape mRectangularShape) {
		// Every child of the group is a Sprite added by iniSpriteEffects, so the cast holds.
		Sprite mSprite = (Sprite) mSpriteGroupEffects.getChildByIndex(index);
		// No IClose is passed, so a touch burst reports nothing when it ends.
		addStar(mSprite, pX, pY, null);
		
		// next
		index++;
		// reset
		if (index >= totalStarTouch) {
			index = 0;
		}
	}
	
	
	// -----------------------------------------	
	// star effect
	// -----------------------------------------
	
	public void addStar(final Sprite mSprite, float pFromX, float pFromY, final IClose mIClose) {		
		// Fifteen modifiers run on the one sprite at once, each with its own random target,
		// duration and jump height; each one's finish resets the sprite and calls mIClose, so a
		// listener can hear up to fifteen calls.
		for (int i = 0; i < 15; i++) {
			// A value of 500 to 1000 divided by 900 gives about 0.56 to 1.11 seconds.
			float pDuration = UtilLib.getInstance().getRandomIndex(500, 1000) / 900f;
			// Offsets reach up to 350 either way on each axis from the start point.
			float pToX = UtilLib.getInstance().getRandomIndex(-350, 350);
			float pToY = UtilLib.getInstance().getRandomIndex(-350, 350);
			int pJumpHeight = UtilLib.getInstance().getRandomIndex(50, 300);
			JumpModifier mJumpModifier = new JumpModifier(pDuration, pFromX, pFromX + pToX, pFromY, pFromY + pToY, pJumpHeight) {
				@Override
				protected void onModifierFinished(IEntity pItem) {
					super.onModifierFinished(pItem);
					
					// Parks the sprite far offscreen and restores alpha and scale to 1, so its
					// next use starts full size and opaque.
					mSprite.setPosition(-1000, -1000);
					mSprite.setAlpha(1);
					mSprite.setScale(1);
					
					if (mIClose != null) {
						mIClose.onClose();
					}					
				}
			};
			
			// resize
			ScaleModifier mScaleModifier = new ScaleModifier(pDuration, 1, 0);
			
			// alpha
			AlphaModifier mAlphaModifier = new AlphaModifier(pDuration, 1, 0);
			
			// out
			ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mJumpModifier, mScaleModifier, mAlphaModifier);
			
			// show
			mSprite.registerEntityModifier(mParallelEntityModifier);
		}		
	}
}
