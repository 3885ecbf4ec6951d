/*
 * Tests MainLiveWallpaperService by calling its engine's callbacks as Android would. start saves a
 * photo path in shared preferences, creates the service and its engine, and then calls onCreate,
 * onSurfaceCreated and onVisibilityChanged(true) in that order. ticks advances the main looper's
 * clock, so timed modifiers and timers run as if that time had passed. Checks read the scene
 * through the service's layers: mRectangleBg for the background, mRectangleTop for the stars, and
 * mStarEffects for the touch pool.
 */
package com.selravik.photo.grid.art.frame.ui.livewallpaper;

import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import dg.baselivewallpaperandengine.ConfigLibsWallpaper;
import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Runs the wallpaper as Android does: the service, its engine's callbacks, time passing. */
@RunWith(RobolectricTestRunner.class)
public class MainLiveWallpaperServiceTest {
	/**
	 * An absolute path, because the service reads it back from preferences, not relative to the
	 * test.
	 */
	private final File mPhotoA = new File("wallpaper-a.png").getAbsoluteFile();
	private final File mPhotoB = new File("wallpaper-b.png").getAbsoluteFile();
	/**
	 * Set by start, which every test calls before anything else.
	 */
	private MainLiveWallpaperService mService;
	private WallpaperService.Engine mEngine;

	@After
	public void tearDown() {
		// Only some tests write photo B; delete simply returns false for a file that is absent.
		mPhotoA.delete();
		mPhotoB.delete();
	}

	/** A photo saved as the detail screen saves it, then the wallpaper is started and shown. */
	private void start(File pPhoto) throws Exception {
		// Written before the service starts, since the service reads this path when it loads the
		// background.
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, pPhoto.getPath());
		mService = Robolectric.setupService(MainLiveWallpaperService.class);
		mEngine = mService.onCreateEngine();
		mEngine.onCreate(null);
		mEngine.onSurfaceCreated(null);
		mEngine.onVisibilityChanged(true);
	}

	private static File photo(File pFile, int pWidth, int pHeight) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
		// A single opaque colour is enough, since only size and loading are checked.
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(pFile);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return pFile;
	}

	private static void ticks(long pMillis) {
		// Moves the main looper's clock forward by the given time and runs everything that falls
		// due in it.
		ShadowLooper.idleMainLooper(pMillis, TimeUnit.MILLISECONDS);
	}

	private Sprite background() {
		// Exactly one child, so a photo change must remove the old sprite and not stack a new one
		// on it.
		assertEquals(1, mService.mRectangleBg.getChildCount());
		return (Sprite) mService.mRectangleBg.getChildByIndex(0);
	}

	/** Shooting stars are the sprites of the top layer drawn from sao_bang.png (100 high). */
	private ArrayList<Sprite> shootingStars() {
		ArrayList<Sprite> stars = new ArrayList<Sprite>();
		for (int i = 0; i < mService.mRectangleTop.getChildCount(); i++) {
			IEntity child = mService.mRectangleTop.getChildByIndex(i);
			// A texture region 100 high marks a shooting star and tells it apart from the other
			// sprites on the top layer.
			if (child instanceof Sprite && ((Sprite) child).getTextureRegion().getHeight() == 100) {
				stars.add((Sprite) child);
			}
		}
		return stars;
	}

	@Test
	public void backgroundFillsTheScreenHeightAndPansLeftWithTheOffset() throws Exception {
		start(photo(mPhotoA, 1000, 500));
		float h = ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, w = ConfigLibsWallpaper.CAMERA_WIDTH_REAL;
		Sprite bg = background();
		assertEquals(h, bg.getHeight(), 0.01f);
		// The photo is scaled to the screen height and keeps its 2:1 ratio, so its width is 2h.
		assertEquals(2 * h, bg.getWidth(), 0.01f);
		assertEquals(0, bg.getX(), 0.01f);

		mEngine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		// The x position is -(sprite width - screen width) times the x offset. For example, with h
		// = 1280 and w = 720 the overhang is 1840, so offset 0.5 gives -920 and offset 1 gives
		// -1840.
		assertEquals(-(2 * h - w) / 2, bg.getX(), 0.01f);
		mEngine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		assertEquals(-(2 * h - w), bg.getX(), 0.01f);
		assertEquals(0, bg.getY(), 0.01f);
	}

	@Test
	public void aShootingStarCrossesEveryFiveSecondsAndIsRemovedWhenItLands() throws Exception {
		start(photo(mPhotoA, 100, 100));
		// Before 5 s there is no star, and by 5.1 s there is one.
		ticks(4900);
		assertTrue(shootingStars().isEmpty());
		ticks(200);
		ArrayList<Sprite> stars = shootingStars();
		assertEquals(1, stars.size());
		Sprite star = stars.get(0);
		assertTrue(star.getY() > -100 && star.getY() < ConfigLibsWallpaper.CAMERA_HEIGHT_REAL);
		// A single modifier moves the star across the screen.
		assertEquals(1, star.getEntityModifierCount());

		// At 8.2 s the star has landed at the screen height and has been detached from the top
		// layer.
		ticks(3100);
		assertTrue(shootingStars().isEmpty());
		assertNull(star.getParent());
		assertEquals(ConfigLibsWallpaper.CAMERA_HEIGHT_REAL, star.getY(), 0.01f);
	}

	@Test
	public void twentyStarsFallAndRock() throws Exception {
		start(photo(mPhotoA, 100, 100));
		// the top layer holds the touch pool first, then the falling stars
		assertEquals(21, mService.mRectangleTop.getChildCount());
		float[] ys = new float[20];
		for (int i = 0; i < 20; i++) {
			// Index 0 is the touch pool, so the falling stars start at index 1.
			ys[i] = mService.mRectangleTop.getChildByIndex(i + 1).getY();
		}
		ticks(1000);
		for (int i = 0; i < 20; i++) {
			IEntity star = mService.mRectangleTop.getChildByIndex(i + 1);
			// After a second every star has moved down, is tilted at most 20 degrees, and is
			// scaled between 0.05 and 0.5.
			assertTrue(star.getY() > ys[i]);
			assertTrue(Math.abs(star.getRotation()) <= 20);
			assertTrue(star.getScaleX() >= 0.05f && star.getScaleX() <= 0.5f);
		}
	}

	@Test
	public void aTouchBurstsAPooledStarThatIsParkedWhenDone() throws Exception {
		start(photo(mPhotoA, 100, 100));
		Sprite pooled = (Sprite) mService.mStarEffects.mSpriteGroupEffects.getChildByIndex(0);
		// An unused pooled star waits off screen at x -100.
		assertEquals(-100, pooled.getX(), 0);

		mEngine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
		// A touch gives the pooled star 15 modifiers for its burst.
		assertEquals(15, pooled.getEntityModifierCount());
		ticks(300);
		// Mid-burst, the star stays within 350 px across and 650 px down of the touch point, and
		// is partly faded and shrunk.
		assertTrue(Math.abs(pooled.getX() - 150) <= 350 && Math.abs(pooled.getY() - 200) <= 650);
		assertTrue(pooled.getAlpha() < 1 && pooled.getScaleX() < 1);
		// the next touch takes the next star of the pool
		mEngine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals(15, mService.mStarEffects.mSpriteGroupEffects.getChildByIndex(1).getEntityModifierCount());

		ticks(1000);
		// When the burst ends the star is parked at -1000, -1000, with alpha and scale back at 1
		// and no modifiers left, ready to be used again.
		assertEquals(-1000, pooled.getX(), 0);
		assertEquals(-1000, pooled.getY(), 0);
		assertEquals(1, pooled.getAlpha(), 0);
		assertEquals(1, pooled.getScaleX(), 0);
		assertEquals(0, pooled.getEntityModifierCount());
	}

	@Test
	public void aNewPhotoChosenWhileRunningIsLoadedOnResume() throws Exception {
		start(photo(mPhotoA, 1000, 500));
		Sprite first = background();
		mEngine.onVisibilityChanged(false);
		mEngine.onVisibilityChanged(true);
		// Hiding and showing with the same saved path keeps the same sprite; nothing is reloaded.
		assertSame(first, background());

		// A new path saved while the wallpaper runs is picked up at the next resume.
		SharePrefUtils.putString(MainLiveWallpaperService.KEY_SAVE_PATH_PHOTO_BACKGROUND, photo(mPhotoB, 30, 60).getPath());
		mEngine.onVisibilityChanged(false);
		mEngine.onVisibilityChanged(true);
		Sprite second = background();
		assertNotEquals(first, second);
		// The old sprite is detached from the background layer.
		assertNull(first.getParent());
		assertEquals(30, second.getTextureRegion().getWidth(), 0);
		// narrower than the screen: widened to the screen plus 100, height kept in proportion
		float w = ConfigLibsWallpaper.CAMERA_WIDTH_REAL + 100;
		// Worked example: the 30x60 photo has a 1:2 ratio, so its width becomes W + 100 and its
		// height twice that.
		assertEquals(w, second.getWidth(), 0.01f);
		assertEquals(2 * w, second.getHeight(), 0.01f);
		// the old photo's texture is let go, the new one is loaded
		assertFalse(first.getTextureRegion().getTexture().isLoadedToHardware());
		assertTrue(second.getTextureRegion().getTexture().isLoadedToHardware());
	}
}
