/*
 * Runs an AndEngine live wallpaper sized to the real display, with two transparent full-screen
 * rectangles layered in the scene. The lower one holds the Background photo, whose file path is
 * read from shared preferences under KEY_SAVE_PATH_PHOTO_BACKGROUND, both when the scene is
 * created and again on each resume if the stored path has changed. The upper one holds the
 * effects: a SaoBang instance that spawns moving sprites on a timer, and StarEffects, which
 * receives each raw touch position. Home-screen horizontal offsets are forwarded to Background for
 * panning. AndEngine calls onCreateEngineOptions, then onCreateResources, then onCreateScene, so
 * the camera sizes and mBackground exist before the scene code uses them.
 */
package com.selravik.photo.grid.art.frame.ui.livewallpaper;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import dg.baselivewallpaperandengine.MainBaseLiveWallpaperService;

import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;

public class MainLiveWallpaperService extends MainBaseLiveWallpaperService implements IOnSceneTouchListener {

	/**
	 * Preferences key whose string value is the background file path; an empty string means no
	 * background is loaded.
	 */
	public static final String KEY_SAVE_PATH_PHOTO_BACKGROUND = "KEY_SAVE_PATH_PHOTO_BACKGROUND";
	/**
	 * Set to the current service instance in onCreateResources.
	 */
	public static MainLiveWallpaperService mMainLiveWallpaperServiceStatic;

	public Background mBackground;
	Rectangle mRectangleBg, mRectangleTop;
	StarEffects mStarEffects;
	/**
	 * Path last loaded into Background, compared in onResume so an unchanged path is not reloaded.
	 */
	String myFilePath = "";

	@Override
	public EngineOptions onCreateEngineOptions() {

		// The display size is stored in the shared static camera sizes, which Background and
		// SaoBang read later.
		final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		final Display display = windowManager.getDefaultDisplay();
		ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = display.getHeight();
		ConfigLibsWallpaper.CAMERA_WIDTH_REAL = display.getWidth();
		Log.e("", "ConfigLibsWallpaper.CAMERA_HEIGHT_REAL = " + ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		Log.e("", "ConfigLibsWallpaper.CAMERA_WIDTH_REAL = " + ConfigLibsWallpaper.CAMERA_WIDTH_REAL);

		mCamera = new Camera(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);

		mEngineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new RatioResolutionPolicy(
				ConfigLibsWallpaper.CAMERA_WIDTH_REAL, ConfigLibsWallpaper.CAMERA_HEIGHT_REAL), mCamera);

		// Dithering and multisampling are turned on to smooth gradients and edges when rendering.
		mEngineOptions.getRenderOptions().setDithering(true);
		mEngineOptions.getRenderOptions().setMultiSampling(true);

		return mEngineOptions;
	}

	@Override
	public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) throws Exception {
		super.onCreateScene(pOnCreateSceneCallback);

		// Preferences must be initialised before the getString calls below and in onResume.
		SharePrefUtils.init(this);

		// Bottom layer: the background sprite is attached to this rectangle.
		mRectangleBg = new Rectangle(0, 0, ConfigLibsWallpaper.CAMERA_WIDTH_REAL,
				ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, getVertexBufferObjectManager());
		mRectangleBg.setColor(Color.TRANSPARENT);

		mScene.attachChild(mRectangleBg);

		// mBackground is created in onCreateResources, which runs before this method.
		if (mBackground != null) {
			myFilePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			if (myFilePath.length() != 0) {
				mBackground.reloadBackground(mRectangleBg, myFilePath);
			}
		}

		// Attached after mRectangleBg, so its effect sprites are drawn above the background photo.
		mRectangleTop = new Rectangle(0, 0, mRectangleBg.getWidth(), mRectangleBg.getHeight(),
				getVertexBufferObjectManager());
		mRectangleTop.setColor(Color.TRANSPARENT);

		mScene.attachChild(mRectangleTop);

		// The constructor registers its own timer on the scene.
		new SaoBang(this, mRectangleTop);

		mStarEffects = new StarEffects(this, mRectangleTop);

	}

	@Override
	public void onCreateResources(final IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		super.onCreateResources(pOnCreateResourcesCallback);
		// A new Background is created each time resources are created, replacing any previous one.
		mMainLiveWallpaperServiceStatic = this;
		mBackground = new Background(this);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	protected void onOffsetsChanged(float pXOffset, float pYOffset, float pXOffsetStep, float pYOffsetStep,
			int pXPixelOffset, int pYPixelOffset) {
		// Only the horizontal offset matters, since Background pans only along x.
		super.onOffsetsChanged(pXOffset, pYOffset, pXOffsetStep, pYOffsetStep, pXPixelOffset, pYPixelOffset);
		if (mBackground != null) {
			mBackground.onOffsetsChanged(pXOffset);
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Reports every scene touch as handled without acting on it.
		return true;
	}

	@Override
	protected void onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// Screen coordinates from the MotionEvent go straight to StarEffects; any exception there
		// is swallowed so the touch handling carries on.
		try {
			if (mStarEffects != null)
				mStarEffects.addTouch(event.getX(), event.getY(), mRectangleTop);
		} catch (Exception e) {
		}
	}

	@Override
	protected synchronized void onResume() {
		super.onResume();
		if (mBackground != null && mRectangleBg != null) {
			// E.g. myFilePath "a.jpg" and stored "b.jpg" triggers a reload and updates myFilePath;
			// an equal or empty stored path leaves the current background untouched.
			String filePath = SharePrefUtils.getString(KEY_SAVE_PATH_PHOTO_BACKGROUND, "");
			if (!myFilePath.equals(filePath) && filePath.length() > 0) {
				mBackground.reloadBackground(mRectangleBg, filePath);
				myFilePath = filePath;
			}
		}
	}
}
