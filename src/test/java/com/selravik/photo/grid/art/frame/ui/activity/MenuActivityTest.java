/*
 * Drives MenuActivity under Robolectric through both of its menus: the native buttons when
 * AdManager is set advanced, and the engine scene's sprites when it is not. Touches go to the
 * window's decor view at window coordinates, so the view under the point receives them as a real
 * finger would. Sprite points are scaled from scene units into view pixels. After each action the
 * main looper is idled, and the shadow activity's started-intent queues are popped to check which
 * screen, picker or store link was launched. Results fed back with receiveResult then check the
 * intent that opens the editor.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import base.libs.andengine.ConfigScreen;
import lib.bazookastudio.admanager.AdManager;

import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	/**
	 * Each test grants or denies this on the application's shadow before it starts the activity,
	 * or before it taps the gallery.
	 */
	static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
	/**
	 * Gives each test a fresh folder for the PNGs that are handed back as picked images.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ActivityController<MenuActivity> start(boolean advanced) {
		// Set before setup so the activity reads it while building its menu; with false the native
		// layout is GONE and the scene menu is used, as the scene test checks.
		AdManager.getInstance().setAdvanced(advanced);
		ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class).setup();
		// setup runs create, start and resume; idling then runs whatever those posted, so the menu
		// is ready before the first touch.
		idle();
		return c;
	}

	static void idle() {
		// Runs every task now due on the main looper, so clicks, posted starts and callbacks have
		// happened before a test asserts on them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A touch where the user's finger lands: the window's root gets it at that point. */
	static void touch(MenuActivity a, View v, int action, float x, float y) {
		int[] at = new int[2];
		// The view's top-left corner in window coordinates; adding x and y turns a view-local
		// offset into the window point the decor view needs to route the event to v.
		v.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0);
		a.getWindow().getDecorView().dispatchTouchEvent(e);
		// The event is only used for this dispatch, so it is returned to the pool at once.
		e.recycle();
	}

	static void tap(MenuActivity a, int id) {
		View v = a.findViewById(id);
		// Down then up at the view's centre; for a 200x80 view that is (100, 40), well inside its
		// hit area.
		touch(a, v, MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f);
		touch(a, v, MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f);
		idle();
	}

	/** A touch on the engine menu at a point of the sprite (fractions of its size), in scene pixels. */
	static void touchSprite(MenuActivity a, Sprite s, int action, float fx, float fy) {
		View v = a.findViewById(R.id.viewMenuScene);
		// Scene coordinates of the chosen point; fy = -0.5 lands half a sprite height above its
		// top, which is how tests press outside a sprite.
		float x = s.getX() + s.getWidth() * fx, y = s.getY() + s.getHeight() * fy;
		// Scene units become view pixels by the ratio of view size to ConfigScreen's screen size;
		// if the scene is twice as wide as the view, scene x = 400 becomes view x = 200.
		touch(a, v, action, x * v.getWidth() / ConfigScreen.SCREENWIDTH, y * v.getHeight() / ConfigScreen.SCREENHEIGHT);
	}

	static void click(MenuActivity a, Sprite s) {
		touchSprite(a, s, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
		touchSprite(a, s, MotionEvent.ACTION_UP, 0.5f, 0.5f);
		idle();
	}

	static IntentForResult nextForResult(MenuActivity a) {
		// A start for result is also recorded as a plain start, so that record is popped here to
		// keep it from being read later as the next plain start.
		shadowOf(a).getNextStartedActivity();
		return shadowOf(a).getNextStartedActivityForResult();
	}

	static void assertPicker(IntentForResult r, int requestCode, boolean multiple) {
		assertEquals(Intent.ACTION_GET_CONTENT, r.intent.getAction());
		assertEquals("image/*", r.intent.getType());
		assertEquals(requestCode, r.requestCode);
		// A missing EXTRA_ALLOW_MULTIPLE reads as false, so single pickers pass whether or not
		// they set it.
		assertEquals(multiple, r.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
	}

	static void assertStarted(MenuActivity a, Class<?> screen, int requestCode) {
		IntentForResult r = nextForResult(a);
		assertEquals(screen.getName(), r.intent.getComponent().getClassName());
		assertEquals(requestCode, r.requestCode);
	}

	static void assertStore(MenuActivity a, String uri) {
		// Store links are plain starts, not starts for result: ACTION_VIEW with a market URI.
		Intent store = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(uri, store.getDataString());
	}

	/** The panel slides as frames are drawn (Robolectric draws none itself). */
	static void assertDrawer(MenuActivity a, boolean open) {
		View decor = a.getWindow().getDecorView();
		// Drawing needs a bitmap canvas the size of the decor view.
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		// Twenty steps of 50 ms give one second of looper time; drawing after each step lets
		// DrawerLayout move its slide forward, since it only advances while being drawn.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			decor.draw(canvas);
		}
		assertEquals(open, ((DrawerLayout) a.findViewById(R.id.drawerLayoutMenu)).isDrawerOpen(GravityCompat.START));
	}

	Uri image(String name) throws IOException {
		File file = tmp.newFile(name);
		// An 8x6 solid-colour PNG; the returned file URI's path is the same path the editor is
		// expected to receive.
		Bitmap bitmap = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFF3366CC);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	static Intent editorStarted(MenuActivity a, TYPE_PHOTO_EDITOR type) {
		// Pops the next plain start and returns it, so callers can check the extras beyond the
		// type.
		Intent editor = shadowOf(a).getNextStartedActivity();
		assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(type, editor.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));
		return editor;
	}

	@Test
	public void nativeMenuButtonsReachTheirScreens() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
		// Advanced mode, so the native buttons are the ones shown and tapped.
		MenuActivity a = start(true).get();

		tap(a, R.id.btnPhotoFrames);
		assertStarted(a, PhotoFrameActivity.class, RequestCode.PHOTO_FRAMES_SCREEN);
		tap(a, R.id.btnPhotoEditor);
		// Photo editor and tattoo both ask for a single image with PICK_IMAGE; only the collage
		// asks for several, with PICK_IMAGE_SCREEN.
		assertPicker(nextForResult(a), RequestCode.PICK_IMAGE, false);
		tap(a, R.id.btnTattooPhoto);
		assertPicker(nextForResult(a), RequestCode.PICK_IMAGE, false);
		tap(a, R.id.btnPhotoCollage);
		assertPicker(nextForResult(a), RequestCode.PICK_IMAGE_SCREEN, true);
		tap(a, R.id.btnPhotoGallery);
		assertEquals(PhotoGalleryActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		tap(a, R.id.btnPhotoRate);
		assertStore(a, "market://details?id=" + a.getPackageName());

		// The ads trigger slides the panel in and out; its actions go to the store.
		tap(a, R.id.btnTriggerAds);
		assertDrawer(a, true);
		tap(a, R.id.btnMoreApps);
		assertStore(a, "market://search?q=pub:" + AppConst.NAME_STORE);
		tap(a, R.id.btnRateApp);
		assertStore(a, "market://details?id=" + a.getPackageName());
		a.toggleSlideMenu();
		assertDrawer(a, false);
	}

	@Test
	public void galleryAsksForThePermissionAndOpensOnlyWhenGranted() {
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
		MenuActivity a = start(true).get();
		tap(a, R.id.btnPhotoGallery);
		// Robolectric records a permission request as a started activity with this action; the
		// null that follows shows the gallery was not opened.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).getNextStartedActivity().getAction());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals(RequestCode.CODE_NEXT_MY_PHOTO, shadowOf(a).getLastRequestedPermission().requestCode);

		// A denial starts nothing; only a grant for the same request code opens the gallery.
		a.onRequestPermissionsResult(RequestCode.CODE_NEXT_MY_PHOTO, new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(a).getNextStartedActivity());
		a.onRequestPermissionsResult(RequestCode.CODE_NEXT_MY_PHOTO, new String[]{READ}, new int[]{PackageManager.PERMISSION_GRANTED});
		assertEquals(PhotoGalleryActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void sceneMenuButtonsClickOnAnUpInsideAfterADown() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
		// Not advanced, so the engine scene is the menu and its sprites are touched.
		ActivityController<MenuActivity> c = start(false);
		MenuActivity a = c.get();
		MenuScene s = a.mMenuScene;
		assertEquals(View.GONE, a.findViewById(R.id.mainViewLayoutMenu).getVisibility());

		// Pressed from the down; leaving and lifting outside is no click.
		touchSprite(a, s.btnPhotoEditor_SP, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
		// While pressed the sprite is tinted: its red component drops below 1.
		assertTrue(s.btnPhotoEditor_SP.getColor().getRed() < 1);
		touchSprite(a, s.btnPhotoEditor_SP, MotionEvent.ACTION_MOVE, 0.5f, -0.5f);
		// Lifting outside the sprite after moving off it restores full red; the null at the next
		// check shows this started nothing.
		touchSprite(a, s.btnPhotoEditor_SP, MotionEvent.ACTION_UP, 0.5f, -0.5f);
		assertEquals(1, s.btnPhotoEditor_SP.getColor().getRed(), 0);
		// Nor is an up on it after a down elsewhere.
		touchSprite(a, s.btnPhotoEditor_SP, MotionEvent.ACTION_DOWN, 0.5f, -0.5f);
		// A down outside followed by an up on the sprite is not a click either.
		touchSprite(a, s.btnPhotoEditor_SP, MotionEvent.ACTION_UP, 0.5f, 0.5f);
		idle();
		assertNull(shadowOf(a).getNextStartedActivity());
		// A press still showing when the user comes back is cleared.
		touchSprite(a, s.btnGallery_SP, MotionEvent.ACTION_DOWN, 0.5f, 0.5f);
		assertTrue(s.btnGallery_SP.getColor().getRed() < 1);
		// Pausing and resuming clears the tint of a press left showing; the cancel then ends that
		// touch so it cannot affect the clicks below.
		c.pause().resume();
		assertEquals(1, s.btnGallery_SP.getColor().getRed(), 0);
		touchSprite(a, s.btnGallery_SP, MotionEvent.ACTION_CANCEL, 0.5f, 0.5f);

		click(a, s.btnPhotoEditor_SP);
		assertPicker(nextForResult(a), RequestCode.PICK_IMAGE, false);
		click(a, s.btnTattoo_SP);
		assertPicker(nextForResult(a), RequestCode.PICK_IMAGE, false);
		click(a, s.btnPhotoColage_SP);
		assertPicker(nextForResult(a), RequestCode.PICK_IMAGE_SCREEN, true);
		click(a, s.btnPhotoFrame_SP);
		assertStarted(a, PhotoFrameActivity.class, RequestCode.PHOTO_FRAMES_SCREEN);
		click(a, s.btnGallery_SP);
		assertEquals(PhotoGalleryActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The ad sprite opens the publisher search in the store; the settings sprite slides the
		// drawer open, as the native trigger does.
		click(a, s.btnAd_SP);
		assertStore(a, "market://search?q=pub:" + AppConst.NAME_STORE);
		click(a, s.btnSetting_SP);
		assertDrawer(a, true);

		// Main-looper ticks run the ad icons' fade (0.5 s per step).
		boolean fading = false;
		// The scene's first child holds the menu entities; one whose alpha lies strictly between
		// 0.05 and 0.95 is mid-fade. This relies on looper time already advanced by the idles,
		// above all assertDrawer's one second.
		Entity root = (Entity) a.getMainScene().getChildByIndex(0);
		for (int i = 0; i < root.getChildCount(); i++) {
			float alpha = ((Entity) root.getChildByIndex(i)).getAlpha();
			fading |= alpha > 0.05f && alpha < 0.95f;
		}
		assertTrue(fading);
	}

	@Test
	public void onePickedImageOpensTheEditor() throws IOException {
		MenuActivity a = start(true).get();
		Uri photo = image("photo.png");
		// false opens the plain editor and true the tattoo mode, as the two editor types checked
		// below show.
		a.nextPicImageForPhotoEditor(false);
		// A file URI reaches the editor as its own path, unchanged.
		shadowOf(a).receiveResult(nextForResult(a).intent, MenuActivity.RESULT_OK, new Intent().setData(photo));
		assertEquals(photo.getPath(), editorStarted(a, TYPE_PHOTO_EDITOR.PHOTO_EDITOR)
				.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));

		// Content from a provider reaches the editor as a readable copy.
		byte[] bytes = Files.readAllBytes(new File(photo.getPath()).toPath());
		Uri content = Uri.parse("content://media/external/images/media/7");
		// The shadow resolver serves these bytes for the content URI, so the test can compare the
		// editor's copy with them byte for byte.
		shadowOf(a.getContentResolver()).registerInputStream(content, new ByteArrayInputStream(bytes));
		a.nextPicImageForPhotoEditor(true);
		shadowOf(a).receiveResult(nextForResult(a).intent, MenuActivity.RESULT_OK, new Intent().setData(content));
		String copy = editorStarted(a, TYPE_PHOTO_EDITOR.TATTOO).getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR);
		assertArrayEquals(bytes, Files.readAllBytes(new File(copy).toPath()));

		a.nextPicImageForPhotoEditor(false);
		// A cancelled pick with no data starts nothing.
		shadowOf(a).receiveResult(nextForResult(a).intent, MenuActivity.RESULT_CANCELED, null);
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void severalPickedImagesOpenTheCollageWithAtMostTheMaximum() throws IOException {
		MenuActivity a = start(true).get();
		ClipData clip = null;
		ArrayList<String> paths = new ArrayList<String>();
		// Two more images than the maximum, to check the overflow is dropped.
		for (int i = 0; i < AppConst.MAX_SIZE_SELECT_PHOTO + 2; i++) {
			Uri uri = image("p" + i + ".png");
			paths.add(uri.getPath());
			if (clip == null) {
				// The first URI creates the clip, with an empty label; later ones are added as
				// items in order.
				clip = ClipData.newRawUri("", uri);
			} else {
				clip.addItem(new ClipData.Item(uri));
			}
		}
		a.nextPicListImageForPhotoCollage();
		Intent result = new Intent();
		result.setClipData(clip);
		shadowOf(a).receiveResult(nextForResult(a).intent, MenuActivity.RESULT_OK, result);
		// Only the first MAX_SIZE_SELECT_PHOTO paths reach the collage, in pick order.
		assertEquals(paths.subList(0, AppConst.MAX_SIZE_SELECT_PHOTO), editorStarted(a, TYPE_PHOTO_EDITOR.COLLAGE)
				.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK));

		// A picker that returns one image gives it as the data, without ClipData.
		a.nextPicListImageForPhotoCollage();
		shadowOf(a).receiveResult(nextForResult(a).intent, MenuActivity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File(paths.get(0)))));
		assertEquals(paths.subList(0, 1), editorStarted(a, TYPE_PHOTO_EDITOR.COLLAGE)
				.getStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK));
	}

	@Test
	public void aChosenFrameThenAPhotoOpenTheEditorInFrameMode() throws IOException {
		MenuActivity a = start(true).get();
		tap(a, R.id.btnPhotoFrames);
		Intent frameResult = new Intent();
		frameResult.putExtra("BUNDLE_KEY_FRAME_PATH", "/frames/Love/.image_3.png");
		frameResult.putExtra("BUNDLE_KEY_FRAME_SELECTED", new Gson().fromJson("{\"nameFolder\":\"Love\"}", PhotoFrames.class));
		// The frame screen's result holds the frame path and a category built from JSON with only
		// nameFolder; on it the activity opens the single-image picker at once.
		shadowOf(a).receiveResult(nextForResult(a).intent, MenuActivity.RESULT_OK, frameResult);

		IntentForResult picker = nextForResult(a);
		assertPicker(picker, RequestCode.PICK_IMAGE, false);
		Uri photo = image("photo.png");
		shadowOf(a).receiveResult(picker.intent, MenuActivity.RESULT_OK, new Intent().setData(photo));
		// The picked photo then opens the editor in FRAME mode, carrying the photo path, the frame
		// path and the category together.
		Intent editor = editorStarted(a, TYPE_PHOTO_EDITOR.FRAME);
		assertEquals(photo.getPath(), editor.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
		assertEquals("/frames/Love/.image_3.png", editor.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
		assertEquals("Love", ((PhotoFrames) editor.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED)).getNameFolder());
	}
}
