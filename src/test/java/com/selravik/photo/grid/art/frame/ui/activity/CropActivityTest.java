/*
 * Each test opens CropActivity on a fresh PNG in a temporary folder, taps buttons and ratio items
 * or drags on the crop view, then checks either the size and colours of the crop the activity
 * saves and returns, or the cancel and permission paths. Touches are built as MotionEvents and
 * main-looper work is run by hand. Saving is not done on the main looper, so results are polled
 * with waitFor. The distinct quarter colours tell which part of the photo survived the crop.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.crop.CropFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the crop screen by touch on a 400 x 300 photo whose quarters are red, green (top) and
 * blue, yellow (bottom), and reads the saved crop back.
 */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The one file every successful apply is expected to write and return.
     */
    private final File saved = new File(AppConst.PATH_FILE_SAVE_PHOTO + "Temp/.cropTmp.png");
    private CropActivity activity;

    @Before
    public void setUp() throws Exception {
        // Removing a previous run's file lets the cancel and permission tests check that nothing
        // was written.
        saved.delete();
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // i % 2 picks the column and i / 2 the row: i = 3 gives x 200..400 and y 150..300, the
            // yellow bottom-right quarter.
            canvas.drawRect(i % 2 * 200, i / 2 * 150, i % 2 * 200 + 200, i / 2 * 150 + 150, paint);
        }
        // Every test starts on this screen; openRedGreen replaces the activity field with a new
        // one.
        open(photo);
    }

    private void open(Bitmap photo) throws Exception {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so colorAt meets the exact quarter colours.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra(CropActivity.BUNDLE_KEY_URI_CROP, Uri.fromFile(file));
        activity = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
    }

    /** Opens the screen on a 400 x 200 photo, red on the left half and green on the right. */
    private void openRedGreen() throws Exception {
        Bitmap photo = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(photo).drawRect(200, 0, 400, 200, green);
        open(photo);
    }

    /** Drags a finger on the crop view between two points given in pixels of the 400 x 200 photo. */
    private void drag(float fromX, float fromY, float toX, float toY) {
        // The crop view lives in the CropFragment placed in R.id.frameCrop.
        View view = ((CropFragment) activity.getFragmentManager().findFragmentById(R.id.frameCrop)).mCropImageView;
        // The mapping assumes the photo is fitted inside the view, keeping its ratio, and centred:
        // a 720 x 1000 view gives scale min(1.8, 5) = 1.8, left 0 and top (1000 - 360) / 2 = 320.
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 200f);
        float left = (view.getWidth() - 400 * scale) / 2, top = (view.getHeight() - 200 * scale) / 2;
        // One down time for all three events; the single move carries the whole distance in one
        // step.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, left + fromX * scale, top + fromY * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, left + toX * scale, top + toY * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, left + toX * scale, top + toY * scale, 0));
        idle();
    }

    private void grantStorage() {
        // Granting storage up front lets apply save at once instead of asking for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void idle() {
        // Runs everything queued on the main looper, including what tapped views posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits (bounded) for a worker thread's result to reach the main thread. */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // Up to 200 rounds of 25 ms, about five seconds, idling each time so results posted from a
        // worker reach the main thread.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            idle();
        }
        // The final check turns a timeout into a failure rather than a silent pass.
        assertTrue(done.call());
    }

    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Coordinates 2, 2 are in the view's own frame, just inside its top-left corner, so the
        // tap lands within any view a few pixels wide.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 2, 0));
        idle();
    }

    private void tap(int id) {
        tap(activity.findViewById(id));
    }

    /** The ratio row is built on a worker thread; its item labelled like "16 : 9". */
    private void tapRatio(String label) throws Exception {
        final ViewGroup list = activity.findViewById(R.id.listRatio);
        // The list is empty until the worker has filled it.
        waitFor(() -> list.getChildCount() > 0);
        // Only the first child is searched, so every ratio item must sit in that one row.
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View item = row.getChildAt(i);
            if (label.equals(((TextView) item.findViewById(R.id.nameRatio)).getText().toString())) {
                tap(item);
                return;
            }
        }
        throw new AssertionError("no ratio " + label);
    }

    /** Applies, waits for the screen to return, and reads the saved crop. */
    private Bitmap applyAndRead() throws Exception {
        tap(R.id.cropApply);
        // Finishing is taken as the sign the save is done, and it is polled because the save does
        // not run on the main looper.
        waitFor(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_CROP);
        // The returned path must be the fixed temp file, which the other checks of saved rely on.
        assertEquals(saved.getPath(), path);
        // decodeFile needs java.io opened to Robolectric's native graphics; a stream does not.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Which of red, green, blue, yellow (or black) a saved pixel is. */
    private static String colorAt(Bitmap bitmap, int x, int y) {
        int c = bitmap.getPixel(x, y);
        // Each channel is split at 128: red with green reads as yellow, and a pixel with all three
        // at 128 or below reads as black.
        boolean r = Color.red(c) > 128, g = Color.green(c) > 128, b = Color.blue(c) > 128;
        return r && g ? "yellow" : r ? "red" : g ? "green" : b ? "blue" : "black";
    }

    @Test
    public void ratio16by9CutsTheCentreAndReturnsThePath() throws Exception {
        grantStorage();
        tapRatio("16 : 9");
        Bitmap crop = applyAndRead();
        // 16 : 9 across the full 400 width gives 400 * 9 / 16 = 225 rows; centred in 300 that
        // keeps about rows 37..262, so (10, 10) falls in red and (390, 215) in yellow.
        assertEquals(400, crop.getWidth());
        assertEquals(225, crop.getHeight());
        assertEquals("red", colorAt(crop, 10, 10));
        assertEquals("yellow", colorAt(crop, 390, 215));
    }

    @Test
    public void rotateThenSquareCutsTheTurnedImage() throws Exception {
        grantStorage();
        tap(R.id.cropRotate);
        tapRatio("1 : 1");
        Bitmap crop = applyAndRead();
        // Turned, the photo is 300 wide and 400 tall, so the largest 1 : 1 window is 300 x 300.
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
        // Turned clockwise: the bottom-left (blue) quarter is now top-left, red top-right.
        assertEquals("blue", colorAt(crop, 10, 10));
        assertEquals("red", colorAt(crop, 290, 10));
        assertEquals("yellow", colorAt(crop, 10, 290));
    }

    @Test
    public void circularClearsTheCorners() throws Exception {
        grantStorage();
        // The oval starts at 1 : 1, so on the 400 x 300 photo it cuts a 300 x 300 square whose
        // corners lie outside the circle.
        tap(R.id.cropOval);
        Bitmap crop = applyAndRead();
        assertEquals(300, crop.getWidth());
        assertEquals(300, crop.getHeight());
        // The PNG keeps the cleared corners transparent.
        assertEquals(0, Color.alpha(crop.getPixel(2, 2)));
        assertEquals(0, Color.alpha(crop.getPixel(297, 297)));
        // (80, 80) is about 99 pixels from the centre (150, 150), inside the radius of 150.
        assertEquals("red", colorAt(crop, 80, 80));
        assertEquals("yellow", colorAt(crop, 220, 220));
    }

    @Test
    public void customAfterARatioKeepsTheWholeImage() throws Exception {
        grantStorage();
        tapRatio("1 : 1");
        // Custom drops the fixed ratio, and a free window covers the whole image, so the full 400
        // x 300 comes back.
        tap(R.id.btnCustomCrop);
        Bitmap crop = applyAndRead();
        assertEquals(400, crop.getWidth());
        assertEquals(300, crop.getHeight());
    }

    @Test
    public void dragMovesTheSquareAndACornerShapesTheCustomWindow() throws Exception {
        grantStorage();
        openRedGreen();
        tapRatio("1 : 1");
        // The 1 : 1 window starts at 100..300; dragging its centre 400 pixels right stops it
        // against the edge at 200..400, the green half.
        drag(200, 100, 600, 100);
        Bitmap moved = applyAndRead();
        assertEquals(200, moved.getWidth());
        assertEquals(200, moved.getHeight());
        assertEquals("green", colorAt(moved, 2, 2));
        assertEquals("green", colorAt(moved, 197, 197));

        // A new activity is opened, so the second half starts again from the default window.
        openRedGreen();
        tapRatio("1 : 1");
        tap(R.id.btnCustomCrop);
        // After Custom the window is the whole photo, so its top-left corner is at (0, 0); pulling
        // it to (200, 100) leaves 200..400 x 100..200, all green.
        drag(0, 0, 200, 100);
        Bitmap quarter = applyAndRead();
        // A delta of 2 allows for rounding between view and photo pixels.
        assertEquals(200, quarter.getWidth(), 2);
        assertEquals(100, quarter.getHeight(), 2);
        assertEquals("green", colorAt(quarter, 2, 2));
        assertEquals("green", colorAt(quarter, quarter.getWidth() - 3, quarter.getHeight() - 3));
    }

    @Test
    public void aFixedWindowIgnoresTouchesOutsideAndResizesSquareButNotToNothing() throws Exception {
        grantStorage();
        openRedGreen();
        tapRatio("1 : 1");
        // Outside the window (100..300 x 0..200): nothing moves.
        drag(40, 100, 400, 100);
        // Its top-left corner pulled nearly onto the opposite corner.
        drag(100, 0, 290, 60);
        // Had the first drag moved the window, the second would start outside it; the pulled
        // corner ends 10 pixels from the right edge, yet the crop must stay square and wider than
        // 20, so the window keeps a least size with its bottom-right corner in green.
        Bitmap crop = applyAndRead();
        assertEquals(crop.getWidth(), crop.getHeight());
        assertTrue(crop.getWidth() > 20 && crop.getWidth() < 200);
        assertEquals("green", colorAt(crop, crop.getWidth() - 3, crop.getHeight() - 3));
    }

    @Test
    public void cancelReturnsNoResult() {
        // Cancel runs without granting storage and must write nothing.
        tap(R.id.cropCancel);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // No result intent at all, not just an empty one.
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(saved.exists());
    }

    @Test
    public void refusedStorageShowsTheSettingsOrDenyDialog() throws Exception {
        tap(R.id.cropApply);
        // Apply must ask for storage first; the request is polled rather than expected at once.
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(RequestCode.SAVE_PHOTO, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // "Don't ask again": only the app settings can grant it.
        activity.onRequestPermissionsResult(RequestCode.SAVE_PHOTO, permissions, denied);
        assertDialog(R.string.message_permission_remember);

        // With a rationale allowed the user can still be asked, so the deny message shows instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        activity.onRequestPermissionsResult(RequestCode.SAVE_PHOTO, permissions, denied);
        assertDialog(R.string.message_permission_deny);
        // A refusal keeps the screen open and saves nothing.
        assertFalse(activity.isFinishing());
        assertFalse(saved.exists());
    }

    private void assertDialog(int message) {
        // Idling first runs anything queued that shows the dialog.
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView text = dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(message), text.getText().toString());
        // Closing it keeps this dialog from staying open under the next one.
        dialog.dismiss();
    }
}
