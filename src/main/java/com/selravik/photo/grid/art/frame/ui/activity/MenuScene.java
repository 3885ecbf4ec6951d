/*
 * Builds the AndEngine main-menu screen on MenuActivity's shared scene. loadResource must run
 * before attach, because attach reads the texture regions it fills. attach adds a full-screen
 * transparent rectangle as the single parent for everything. It then stacks rows from the bottom
 * up: the gallery/frame/tattoo row, the editor/collage row above it, the photo banner above that
 * and the title centred in the space left at the top. The ad and setting buttons sit in the
 * top-right corner. Each button is a BaseSpriteMenu registered as a touch area with this object as
 * its IButtonSprite callback. onClick sends the tapped sprite, matched by reference, to the
 * matching MenuActivity action. Two modifier methods call each other to cross-fade the two ad
 * icons.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.content.Intent;

import base.libs.andengine.ConfigScreen;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.base.BaseSpriteMenu;
import com.selravik.photo.grid.art.frame.ui.interfaces.IButtonSprite;

import java.util.ArrayList;

import mylibsutil.myinterface.IHandler;
import mylibsutil.util.UtilLib;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;

public class MenuScene implements IButtonSprite {
	private Rectangle mRectangle;
	private MenuActivity menuActivity;
	private Scene mainScene;
	private VertexBufferObjectManager bufferObjectManager;
	/**
	 * Handed to every loadTextureRegion call, so the atlases built for this menu share one list.
	 */
	private ArrayList<BitmapTextureAtlas> mListBitmapTextureAtlas;	

	/**
	 * Reset to false on each attach.
	 */
	private boolean isClickButton = false;

	public MenuScene(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
		mListBitmapTextureAtlas = new ArrayList<BitmapTextureAtlas>();
		this.bufferObjectManager = menuActivity.getVertexBufferObjectManager();
		this.mainScene = menuActivity.getMainScene();
	}

	/**
	 * These regions are filled by loadResource and stay null until it runs; each pair of numbers
	 * passed there is the texture size in the 720-wide design.
	 */
	ITextureRegion bg;
	ITextureRegion btnPhotoCollage, btnPhotoEditor, btnGallery,
	btnPhotoFrame, btnTattoo, btnAd, itemAd1, itemAd2, btnSetting,
	txtTitle, photo;

	private Sprite photo_SP;

	public void loadResource() {
		bg = menuActivity.loadTextureRegion("menu/", "bg.png", 720,
				1280, mListBitmapTextureAtlas);
		btnPhotoEditor = menuActivity.loadTextureRegion("menu/",
				"btnPhotoEditor.png", 360, 267,
				mListBitmapTextureAtlas);
		btnPhotoCollage = menuActivity.loadTextureRegion("menu/",
				"btnPhotoCollage.png", 360, 267,
				mListBitmapTextureAtlas);
		btnGallery = menuActivity.loadTextureRegion("menu/",
				"btnGallery.png", 240, 266,
				mListBitmapTextureAtlas);
		btnPhotoFrame = menuActivity.loadTextureRegion("menu/",
				"btnPhotoFrame.png", 240, 266,
				mListBitmapTextureAtlas);
		btnTattoo = menuActivity.loadTextureRegion("menu/",
				"btnTattoo.png", 240, 266,
				mListBitmapTextureAtlas);
		btnAd = menuActivity.loadTextureRegion("menu/", "btnAd.png", 100,
				100, mListBitmapTextureAtlas);
		itemAd1 = menuActivity.loadTextureRegion("menu/", "itemAd1.png",
				100, 100, mListBitmapTextureAtlas);
		itemAd2 = menuActivity.loadTextureRegion("menu/", "itemAd2.png",
				100, 100, mListBitmapTextureAtlas);
		btnSetting = menuActivity.loadTextureRegion("menu/",
				"btnSetting.png", 92, 100, mListBitmapTextureAtlas);
		txtTitle = menuActivity.loadTextureRegion("menu/", "txtTitle.png",
				513, 135, mListBitmapTextureAtlas);
		photo = menuActivity.loadTextureRegion("menu/", "photo.png", 720,
				436, mListBitmapTextureAtlas);
	}

	/**
	 * The button sprites are created in attach and stay null until then, which is why
	 * setBackgroundDefault checks them for null.
	 */
	BaseSpriteMenu btnPhotoEditor_SP, btnPhotoColage_SP, btnGallery_SP,
	btnPhotoFrame_SP, btnTattoo_SP, btnAd_SP, btnSetting_SP;

	public void attach() {
		isClickButton = false;
		// With action-down binding, the sprite that got the finger-down keeps receiving the move
		// and up events. Front-to-back traversal lets the topmost sprite take a touch first, which
		// matters where btnAd_SP overlaps the two ad icons.
		mainScene.setTouchAreaBindingOnActionDownEnabled(true);
        mainScene.setOnAreaTouchTraversalFrontToBack();
		// A single transparent parent holds every menu entity, so the whole menu hangs off one
		// child of mainScene.
		mRectangle = new Rectangle(0, 0, ConfigScreen.SCREENWIDTH,
				ConfigScreen.SCREENHEIGHT, menuActivity.getVertexBufferObjectManager());
		mRectangle.setColor(Color.TRANSPARENT);
		mainScene.attachChild(mRectangle);

		Sprite bg_SP = new Sprite(0, 0, bg, menuActivity.getVertexBufferObjectManager());
		bg_SP.setWidth(ConfigScreen.SCREENWIDTH);
		bg_SP.setHeight(ConfigScreen.SCREENHEIGHT);
		mRectangle.attachChild(bg_SP);

		// Bottom row: gallery, photo frame, tattoo (sizes scaled from a 720px-wide layout)
		float width = ConfigScreen.SCREENWIDTH * btnGallery.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		// The height keeps the texture's aspect ratio. For example, on a 1080-wide screen with an
		// origin width of 720, width = 1080 * 240 / 720 = 360 and height = 360 * 266 / 240 = 399,
		// so the row's top is at SCREENHEIGHT - 399.
		float height = width * btnGallery.getHeight() / btnGallery.getWidth();
		float x = 0;
		float y = ConfigScreen.SCREENHEIGHT - height;
		btnGallery_SP = new BaseSpriteMenu(x, y, width, height, btnGallery, menuActivity.getVertexBufferObjectManager());
		btnGallery_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnGallery_SP);
		mRectangle.attachChild(btnGallery_SP);

		// Each following button starts where the previous one ends, so the three equal-width
		// buttons sit edge to edge.
		x = btnGallery_SP.getX() + width;
		btnPhotoFrame_SP = new BaseSpriteMenu(x, y, width, height, btnPhotoFrame, menuActivity.getVertexBufferObjectManager());
		btnPhotoFrame_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoFrame_SP);
		mRectangle.attachChild(btnPhotoFrame_SP);

		x = btnPhotoFrame_SP.getX() + width;
		btnTattoo_SP = new BaseSpriteMenu(x, y, width, height, btnTattoo, menuActivity.getVertexBufferObjectManager());
		btnTattoo_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnTattoo_SP);
		mRectangle.attachChild(btnTattoo_SP);

		// The editor/collage row uses its own 360-wide texture ratio, and its y puts its bottom
		// edge flush against the top of the gallery row.
		width = ConfigScreen.SCREENWIDTH * btnPhotoEditor.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnPhotoEditor.getHeight() / btnPhotoEditor.getWidth();
		x = 0;
		y = btnGallery_SP.getY() - height;
		btnPhotoEditor_SP = new BaseSpriteMenu(x, y, width, height,btnPhotoEditor, menuActivity.getVertexBufferObjectManager());
		btnPhotoEditor_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoEditor_SP);
		mRectangle.attachChild(btnPhotoEditor_SP);

		x = btnPhotoEditor_SP.getX() + width;
		btnPhotoColage_SP = new BaseSpriteMenu(x, y, width, height, btnPhotoCollage, menuActivity.getVertexBufferObjectManager());
		btnPhotoColage_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnPhotoColage_SP);
		mRectangle.attachChild(btnPhotoColage_SP);

		width = ConfigScreen.SCREENWIDTH * photo.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * photo.getHeight() / photo.getWidth();
		x = 0;
		// The banner sits directly on top of the editor row.
		y = btnPhotoEditor_SP.getY() - height;
		photo_SP = new Sprite(x, y, width, height, photo, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(photo_SP);

		width = ConfigScreen.SCREENWIDTH * txtTitle.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * txtTitle.getHeight() / txtTitle.getWidth();
		x = ConfigScreen.SCREENWIDTH / 2 - width / 2;
		// The title is centred horizontally and centred vertically in the band from the screen top
		// down to the banner; for example, a banner at y = 400 and a title height of 100 give y =
		// 200 - 50 = 150.
		y = photo_SP.getY()/2 - height / 2;
		Sprite txtTitle_SP = new Sprite(x, y, width, height, txtTitle, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(txtTitle_SP);

		width = ConfigScreen.SCREENWIDTH * btnAd.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnAd.getHeight() / btnAd.getWidth();
		// The ad icons are pinned to the top-right corner.
		x = ConfigScreen.SCREENWIDTH - width;
		y = 0;		
		Sprite itemAd1_SP = new Sprite(x, y, width, height, itemAd1, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(itemAd1_SP);		
		// Both ad icons occupy the same rectangle. The second starts fully transparent, so only
		// the first shows when the animation begins.
		Sprite itemAd2_SP = new Sprite(x, y, width, height, itemAd2, menuActivity.getVertexBufferObjectManager());
		mRectangle.attachChild(itemAd2_SP);
		itemAd2_SP.setAlpha(0);
		
		animationButtonAd1(itemAd1_SP, itemAd2_SP);
		
		// The touch target is created after the icons, so it draws above them, and only this
		// sprite is registered for touches.
		btnAd_SP = new BaseSpriteMenu(x, y, width, height, btnAd, menuActivity.getVertexBufferObjectManager());
		btnAd_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnAd_SP);
		mRectangle.attachChild(btnAd_SP);

		width = ConfigScreen.SCREENWIDTH * btnSetting.getWidth() / AppConst.SCREEN_ORIGIN_WIDTH;
		height = width * btnSetting.getHeight() / btnSetting.getWidth();
		// The setting button sits immediately left of the ad button, sized from its own texture
		// ratio.
		x = btnAd_SP.getX() - width;
		y = 0;
		btnSetting_SP = new BaseSpriteMenu(x, y, width, height, btnSetting, menuActivity.getVertexBufferObjectManager());
		btnSetting_SP.setmIButtonSprite(this);
		mainScene.registerTouchArea(btnSetting_SP);
		mRectangle.attachChild(btnSetting_SP);
	}
	/**
	 * Over 0.5s the first sprite grows from 1.0 to 1.1 while fading out, and when that finishes
	 * animationButtonAd2 runs with the same arguments.
	 */
	void animationButtonAd1(final Sprite btnAd1_SP, final Sprite btnAd2_SP){
		float duration = 0.5f;
		ScaleModifier mScaleModifier = new ScaleModifier(duration, 1.0f, 1.1f);
		AlphaModifier mAlphaModifier = new AlphaModifier(duration, 1, 0);
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mAlphaModifier){
			@Override
			protected void onModifierFinished(IEntity pItem) {				
				super.onModifierFinished(pItem);
				animationButtonAd2(btnAd1_SP, btnAd2_SP);
			}
		};
		btnAd1_SP.registerEntityModifier(mParallelEntityModifier);
	}
	/**
	 * The second sprite scales from 0.9 to 1.0 while fading in, and then animationButtonAd1 runs
	 * with the arguments swapped. A call with (A, B) fades out A, fades in B, then fades out B and
	 * fades in A, so the loop has no end condition here.
	 */
	void animationButtonAd2(final Sprite btnAd1_SP, final Sprite btnAd2_SP){
		float duration = 0.5f;
		ScaleModifier mScaleModifier = new ScaleModifier(duration, 0.9f, 1.0f);
		AlphaModifier mAlphaModifier = new AlphaModifier(duration, 0, 1);
		ParallelEntityModifier mParallelEntityModifier = new ParallelEntityModifier(mScaleModifier, mAlphaModifier){
			@Override
			protected void onModifierFinished(IEntity pItem) {				
				super.onModifierFinished(pItem);
				animationButtonAd1(btnAd2_SP, btnAd1_SP);
			}
		};
		btnAd2_SP.registerEntityModifier(mParallelEntityModifier);
	}
	/**
	 * Only onClick reacts; the down, up, move and move-out callbacks return null and do nothing.
	 */
	@Override
	public Sprite onDown(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onUp(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onMove(Sprite mSprite) {
		return null;
	}

	@Override
	public Sprite onClick(Sprite mSprite) {
		// Sprites are matched by reference against the fields set in attach, so a sprite not
		// created by attach falls through all branches.
		if (mSprite == btnPhotoEditor_SP) {			
			menuActivity.nextPicImageForPhotoEditor(false);
		} else if (mSprite == btnGallery_SP) {
			// The gallery branch mirrors the native menu and opens My Photo only when
			// isPermissionAllow reports read-storage access for CODE_NEXT_MY_PHOTO.
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					if (UtilLib
							.getInstance()
							.isPermissionAllow(
									menuActivity,
									RequestCode.CODE_NEXT_MY_PHOTO,
									Manifest.permission.READ_EXTERNAL_STORAGE)) {						
						menuActivity.openMyPhoto();
					}
				}
			});
		} else if (mSprite == btnAd_SP) {
			// Opens the store listing named by AppConst.NAME_STORE.
			UtilLib.getInstance().nextMyListAppOnGooglePlay(menuActivity, AppConst.NAME_STORE);
		} else if (mSprite == btnSetting_SP) {
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				
				@Override
				public void doWork() {
					menuActivity.toggleSlideMenu();					
				}
			});
		} else if(mSprite == btnPhotoColage_SP){
			menuActivity.nextPicListImageForPhotoCollage();
		} else if(mSprite == btnPhotoFrame_SP){
			Intent intent_PhotoFrameActivity = new Intent(menuActivity,
					PhotoFrameActivity.class);
			// Uses the same request code as the native menu's frame button, so MenuActivity
			// handles the result the same way whichever menu started it.
			menuActivity.startActivityForResult(intent_PhotoFrameActivity, RequestCode.PHOTO_FRAMES_SCREEN);
		} else if(mSprite == btnTattoo_SP){			
			menuActivity.nextPicImageForPhotoEditor(true);
		}
		return null;
	}

	@Override
	public Sprite onMoveOut(Sprite mSprite) {
		return null;
	}

	/**
	 * Restores the white tint on the editor and gallery buttons, and the null checks let it run
	 * safely before attach.
	 */
	public void setBackgroundDefault() {
		if (btnPhotoEditor_SP != null) {
			btnPhotoEditor_SP.setColor(Color.WHITE);
		}
		if (btnGallery_SP != null) {
			btnGallery_SP.setColor(Color.WHITE);
		}
	}
	public Sprite getPhoto_SP() {
		return photo_SP;
	}
	public void setPhoto_SP(Sprite photo_SP) {
		this.photo_SP = photo_SP;
	}
}
