/*
 * Opens PhotoEditorActivity in each editor mode with generated two-colour PNGs, drives it with
 * touches and panel buttons, and checks results by pixels. save taps the top-bar Save, reads the
 * path given to SavedPhotoActivity and decodes that JPEG, so each check covers the whole render.
 * Colours are compared per channel with a tolerance, because JPEG shifts them. setUp points the
 * static save folder into the temp folder and tearDown restores it, since that field is shared
 * across tests. Work that loads in the background is polled with waitFor until the view shows it.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.google.gson.Gson;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorActivityTest {
	/**
	 * The blend constants are the channel averages of the two colours: RED at half over BLUE is
	 * ((229+0)/2, (57+0)/2, (53+255)/2) = (114, 28, 154). FRAME is what the framed output shows at
	 * pixel (2, 2).
	 */
	private static final int RED = Color.rgb(229, 57, 53), BLUE = Color.BLUE, GREEN = Color.GREEN;
	private static final int FRAME = Color.rgb(214, 40, 80), RED_HALF_ON_BLUE = Color.rgb(114, 28, 154);
	/**
	 * Green at half over blue: (0, 255/2, 255/2), which rounds here to (0, 127, 128); the
	 * tolerance absorbs the rounding either way.
	 */
	private static final int GREEN_HALF_ON_BLUE = Color.rgb(0, 127, 128);

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Holds the shared static save path so tearDown can put it back for other tests.
	 */
	private String savedPathBefore;

	@Before
	public void setUp() {
		savedPathBefore = AppConst.PATH_FILE_SAVE_PHOTO;
		// save() checks that output lands under this folder; the refusal test checks that it is
		// never created.
		AppConst.PATH_FILE_SAVE_PHOTO = tmp.getRoot() + "/saved/";
		// Granted up front so Save writes without prompting; only the refusal test denies it
		// again.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		AppConst.PATH_FILE_SAVE_PHOTO = savedPathBefore;
	}

	@Test
	public void filterAppliesAtItsAlphaCancelRestoresOriginalRemovesAndBackClosesPanelFirst() throws Exception {
		PhotoEditorActivity a = open(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, photo(200, 100, BLUE, BLUE));
		Bitmap plain = save(a);
		// A 200x100 photo must save at a 2:1 ratio, within 0.05.
		assertEquals(2f, plain.getWidth() / (float) plain.getHeight(), 0.05f);
		assertColor(BLUE, center(plain));

		final ViewGroup list = a.findViewById(R.id.listFilter);
		// The filter list fills in the background; its first child is the row of four filter
		// items.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() > 0;
			}
		});
		final ViewGroup items = (ViewGroup) list.getChildAt(0);
		assertEquals(4, items.getChildCount());
		// A filter cancelled before any Apply can be picked again.
		tap(a, R.id.btnFilter);
		items.getChildAt(0).performClick();
		idle();
		tap(a, R.id.filterCancel);
		tap(a, R.id.btnFilter);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutListFilter).getVisibility());
		assertEquals(View.INVISIBLE, a.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
		items.getChildAt(0).performClick();
		idle();
		((SeekBar) a.findViewById(R.id.seekBarAlphaFilter)).setProgress(50);
		tap(a, R.id.filterApply);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutTopPhotoEditor).getVisibility());
		Bitmap filtered = save(a);
		assertColor(RED_HALF_ON_BLUE, center(filtered));

		// Another filter, then Cancel: back to filter 1 at 50 %.
		tap(a, R.id.btnFilter);
		items.getChildAt(1).performClick();
		idle();
		tap(a, R.id.filterCancel);
		assertEquals(View.GONE, a.findViewById(R.id.layoutListFilter).getVisibility());
		// Cancelling a new pick goes back to the last applied state, compared with the earlier
		// save instead of a constant.
		assertColor(center(filtered), center(save(a)));

		tap(a, R.id.btnFilter);
		// Original plus Apply removes the filter entirely.
		tap(a, R.id.filterOriginal);
		tap(a, R.id.filterApply);
		assertColor(BLUE, center(save(a)));

		tap(a, R.id.btnFilter);
		// Back with the panel open only closes the panel; the top bar's back then finishes the
		// activity.
		a.onBackPressed();
		idle();
		assertEquals(View.GONE, a.findViewById(R.id.layoutListFilter).getVisibility());
		assertFalse(a.isFinishing());
		tap(a, R.id.txtBackTop);
		assertTrue(a.isFinishing());
	}

	@Test
	public void frameOfTheFramesScreenMakesItsGridAndAFrameFromTheServerReplacesIt() throws Exception {
		ContentServer.startAsProxy();
		// The stub server serves frames from the folder named by the content.dir property.
		String love = System.getProperty("content.dir") + "/APP_DG/APP/PhotoEditor/Frames/Love/";
		PhotoFrames category = new Gson().fromJson("{nameFolder:'Love',totalFrame:4,defineFrame:"
				+ "[{start:1,end:2,result:1},{start:3,end:4,result:2}]}", PhotoFrames.class);
		category.setPositionClick(3);
		Intent intent = editorIntent(TYPE_PHOTO_EDITOR.FRAME, photo(100, 100, RED, BLUE))
				.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH, love + "frame3.png")
				.putExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED, category);
		PhotoEditorActivity a = start(intent);
		// Frame 3 has style 2: two cells, each the photo's middle (red | blue), under the frame.
		Bitmap two = save(a);
		assertColor(FRAME, two.getPixel(2, 2));
		// x at 6/10 of the width falls in the left part of the right cell, which shows the red
		// side of the photo's middle.
		assertColor(RED, two.getPixel(two.getWidth() * 6 / 10, two.getHeight() / 2));

		tap(a, R.id.btnFrame);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutListFrame).getVisibility());
		final RecyclerView frames = a.findViewById(R.id.horizontal_recycler_view);
		// The list is measured and laid out by hand so its first item view exists and can be
		// tapped.
		frames.measure(0, 0);
		frames.layout(0, 0, 1000, 100);
		tap(frames.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_thumb_frame));
		final ImageView picture = a.findViewById(R.id.imagePicture);
		// The chosen frame loads in the background; blue at 6/10 means the single-cell frame now
		// shows the photo's right side there.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Bitmap b = ((BitmapDrawable) picture.getDrawable()).getBitmap();
				return close(BLUE, b.getPixel(b.getWidth() * 6 / 10, b.getHeight() / 2));
			}
		});
		tap(a, R.id.frameApply);
		assertEquals(View.GONE, a.findViewById(R.id.layoutListFrame).getVisibility());
		Bitmap one = save(a);
		assertColor(FRAME, one.getPixel(2, 2));
		assertColor(BLUE, one.getPixel(one.getWidth() * 6 / 10, one.getHeight() / 2));
	}

	@Test
	public void collageOfThreePhotosIsATwoColumnGridAndHasNoFrameButton() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
				.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.COLLAGE)
				.putStringArrayListExtra(AppConst.BUNDLE_KEY_LIST_IMG_PICK, new ArrayList<>(Arrays.asList(
						photo(50, 80, RED, RED), photo(80, 50, GREEN, GREEN), photo(60, 60, BLUE, BLUE))));
		PhotoEditorActivity a = start(intent);
		// A collage has no frame button.
		assertEquals(View.GONE, a.findViewById(R.id.btnFrame).getVisibility());
		Bitmap b = save(a);
		int w = b.getWidth(), h = b.getHeight();
		// Three photos in two columns: two on top, the third bottom left, and the empty
		// bottom-right cell white.
		assertColor(RED, b.getPixel(w / 4, h / 4));
		assertColor(GREEN, b.getPixel(w * 3 / 4, h / 4));
		assertColor(BLUE, b.getPixel(w / 4, h * 3 / 4));
		assertColor(Color.WHITE, b.getPixel(w * 3 / 4, h * 3 / 4));
	}

	@Test
	public void stickersAppearInTheMiddleAtHalfAlphaInTattooModeAndStayWhereDragged() throws Exception {
		for (TYPE_PHOTO_EDITOR type : new TYPE_PHOTO_EDITOR[]{TYPE_PHOTO_EDITOR.PHOTO_EDITOR, TYPE_PHOTO_EDITOR.TATTOO}) {
			PhotoEditorActivity a = open(type, photo(100, 100, BLUE, BLUE));
			addSticker(a, type, photo(40, 40, GREEN, GREEN));
			// From the picture's centre to the middle of its top-left quarter.
			ImageView picture = a.findViewById(R.id.imagePicture);
			// side is the smaller half-size, so the drag ends at the middle of the top-left
			// quarter even for a picture that is not square.
			float x = picture.getWidth() / 2f, y = picture.getHeight() / 2f, side = Math.min(x, y);
			picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
			picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - side / 4, y - side / 4, 0));
			picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x - side / 2, y - side / 2, 0));
			picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x - side / 2, y - side / 2, 0));
			Bitmap shown = ((BitmapDrawable) picture.getDrawable()).getBitmap();
			// Tattoo mode draws stickers at half alpha, so green shows as its blend over blue.
			assertColor(type == TYPE_PHOTO_EDITOR.TATTOO ? GREEN_HALF_ON_BLUE : GREEN, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 4));
			addSticker(a, type, photo(40, 40, RED, RED));
			Bitmap b = save(a);
			assertColor(type == TYPE_PHOTO_EDITOR.TATTOO ? RED_HALF_ON_BLUE : RED, center(b));
			assertColor(type == TYPE_PHOTO_EDITOR.TATTOO ? GREEN_HALF_ON_BLUE : GREEN, b.getPixel(b.getWidth() / 4, b.getHeight() / 4));
			// An eighth of the width plus 4 px right of centre is still blue, so the centred red
			// sticker does not reach that point.
			assertColor(BLUE, b.getPixel(b.getWidth() / 2 + b.getWidth() / 8 + 4, b.getHeight() / 2));
		}
	}

	/** Opens the sticker screen from the editor and hands the sticker back as its result. */
	private void addSticker(PhotoEditorActivity a, TYPE_PHOTO_EDITOR type, String sticker) {
		tap(a, R.id.btnSticker);
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(StickerActivity.class.getName(), sent.intent.getComponent().getClassName());
		assertEquals(RequestCode.STICKER_SCREEN, sent.requestCode);
		// Only tattoo mode opens the sticker screen on its first tab; other modes pass no tab
		// extra.
		assertEquals(type == TYPE_PHOTO_EDITOR.TATTOO ? AppConst.FIRST_TAB_STICKER_NAME : null,
				sent.intent.getStringExtra(AppConst.BUNDLE_KEY_IS_FIRST_TAB));
		shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK,
				new Intent().putExtra(AppConst.BUNDLE_KEY_STICKER_PATH, sticker));
	}

	@Test
	public void cropResultReplacesThePhoto() throws Exception {
		String path = photo(100, 100, BLUE, BLUE);
		PhotoEditorActivity a = open(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, path);
		tap(a, R.id.btnCrop);
		ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(RequestCode.CROP, sent.requestCode);
		// Crop receives the file URI of the photo being edited.
		assertEquals(Uri.fromFile(new File(path)), sent.intent.getParcelableExtra(CropActivity.BUNDLE_KEY_URI_CROP));
		shadowOf(a).receiveResult(sent.intent, Activity.RESULT_OK,
				new Intent().putExtra("BUNDLE_KEY_PATH_FILE_CROP", photo(100, 200, GREEN, GREEN)));
		Bitmap b = save(a);
		// The 100x200 crop result replaces the photo, so the save has a 1:2 ratio.
		assertEquals(0.5f, b.getWidth() / (float) b.getHeight(), 0.05f);
		assertColor(GREEN, center(b));
	}

	@Test
	public void saveWithoutPermissionAsksAndARefusalShowsADialogInsteadOfSaving() throws Exception {
		PhotoEditorActivity a = open(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, photo(100, 100, BLUE, BLUE));
		// Denied after opening, so the denial only affects the Save tap.
		shadowOf(a.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		tap(a, R.id.txtSaveTop);
		assertEquals(RequestCode.SAVE_PHOTO, shadowOf(a).getLastRequestedPermission().requestCode);
		a.onRequestPermissionsResult(RequestCode.SAVE_PHOTO, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
				new int[]{PackageManager.PERMISSION_DENIED});
		idle();
		// A refusal shows a dialog, and the save folder is never created.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(new File(AppConst.PATH_FILE_SAVE_PHOTO).exists());
	}

	/** Saves through the top bar and reads the picture the saved-photo screen is given. */
	private Bitmap save(PhotoEditorActivity a) {
		tap(a, R.id.txtSaveTop);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SavedPhotoActivity.class.getName(), next.getComponent().getClassName());
		String path = next.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH);
		String name = new File(path).getName();
		// Saved files go in the save folder and are named Picture*.jpg.
		assertTrue(path.startsWith(AppConst.PATH_FILE_SAVE_PHOTO) && name.startsWith("Picture") && name.endsWith(".jpg"));
		Bitmap b = BitmapFactory.decodeFile(path);
		assertNotNull(b);
		return b;
	}

	private PhotoEditorActivity open(TYPE_PHOTO_EDITOR type, String path) throws Exception {
		return start(editorIntent(type, path));
	}

	private Intent editorIntent(TYPE_PHOTO_EDITOR type, String path) {
		return new Intent(RuntimeEnvironment.getApplication(), PhotoEditorActivity.class)
				.putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, path)
				.putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, type);
	}

	private PhotoEditorActivity start(Intent intent) throws Exception {
		final PhotoEditorActivity a = Robolectric.buildActivity(PhotoEditorActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The photo loads in the background; the view has no drawable until it does.
				return ((ImageView) a.findViewById(R.id.imagePicture)).getDrawable() != null;
			}
		});
		return a;
	}

	/** A PNG whose left half has one colour and right half another. */
	private String photo(int w, int h, int left, int right) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < w; x++) {
			for (int y = 0; y < h; y++) {
				// Integer halving: for w = 5, columns 0 and 1 get left and columns 2 to 4 get
				// right.
				b.setPixel(x, y, x < w / 2 ? left : right);
			}
		}
		// Each call makes a new, uniquely named file in the temp folder.
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getPath();
	}

	private static void tap(Activity a, int id) {
		tap(a.findViewById(id));
	}

	private static void tap(View v) {
		// Sent straight to v at its own (0, 0), not through the window, so nothing above it can
		// take the touch.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 200 tries with 50 ms between them, about ten seconds, idling the looper so posted
		// results can land.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		// Fails with no message if the condition was never met.
		assertTrue(done.call());
	}

	private static int center(Bitmap b) {
		// Integer centre: a 200x100 bitmap gives (100, 50).
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	private static boolean close(int expected, int actual) {
		// Each channel must differ by less than 24 and alpha is ignored: 114 against 130 passes at
		// 16, 114 against 140 fails at 26.
		return Math.abs(Color.red(expected) - Color.red(actual)) < 24
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 24
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
	}

	private static void assertColor(int expected, int actual) {
		// The message prints both colours as six hex digits, with alpha masked off.
		assertTrue(String.format("expected #%06X, was #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF), close(expected, actual));
	}
}
