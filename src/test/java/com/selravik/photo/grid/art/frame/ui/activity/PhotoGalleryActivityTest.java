/*
 * Tests the saved-photo gallery and its detail screen under Robolectric, using real PNG files
 * written into the app's save folder and cleared before and after each test. The static helpers
 * write photos, send taps as touch events, wait for background listing and Glide loading while
 * advancing the main looper, and read the next started intent; SavedPhotoActivityTest reuses them.
 * The gallery passes the tapped file and the full list to the detail screen, whose buttons start
 * share, live-wallpaper and editor intents or delete the photo. A deletion is picked up by the
 * gallery on resume through the static FILE_CHANGED flag.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.livewallpaper.MainLiveWallpaperService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryActivityTest {
    static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    /**
     * Resolved once when the class loads, so a later change to AppConst.PATH_FILE_SAVE_PHOTO does
     * not move this folder.
     */
    static final File FOLDER = new File(AppConst.PATH_FILE_SAVE_PHOTO);

    @Before
    public void setUp() {
        // The flag is static, so it is reset here to keep one test's deletions from causing a
        // rescan in the next.
        PhotoGalleryActivity.FILE_CHANGED = false;
        // Also called here, not just after each test, so files left over from an earlier run are
        // removed before the folder is recreated.
        clearFolder();
        FOLDER.mkdirs();
    }

    @After
    public void clearFolder() {
        File[] files = FOLDER.listFiles();
        // listFiles returns null when the folder does not exist, and then there is nothing to
        // delete.
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    static File photo(String name, int color) throws IOException {
        // A 40 by 30 image, not square, so a square grid cell shows that the gallery sizes
        // thumbnails itself.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(FOLDER, name);
        FileOutputStream out = new FileOutputStream(file);
        // Always writes PNG data whatever the name's extension, so "b.jpg" holds a PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** A finger down and up at (x, y) of the view, then the posted work runs. */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up comes 50 ms later, which makes a tap; meta
        // state 0 means no modifier keys.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Advancing the looper clock by 500 ms runs the click handlers and any delayed work the
        // tap posted.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static void tap(View view) {
        // The centre is given in the view's own coordinates.
        tap(view, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Background work (listing, Glide) is real: wait for it, letting the main looper's clock run too. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Bounded at 2000 rounds of 10 ms sleep plus 10 ms of looper time; if the condition still
        // fails, the assertion below reports it.
        for (int i = 0; i < 2000 && !done.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.call());
    }

    static Intent next(android.app.Activity activity) {
        // Each call consumes one started intent, so repeated calls return the next one, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static ActivityController<PhotoGalleryActivity> openGallery(int count) throws Exception {
        final ActivityController<PhotoGalleryActivity> controller = Robolectric.buildActivity(PhotoGalleryActivity.class).setup();
        waitFor(() -> controller.get().gridPhoto.getAdapter() != null
                && controller.get().gridPhoto.getAdapter().getCount() == count);
        return controller;
    }

    /** Taps the cell at position in the grid; returns the intent the gallery started. */
    private static Intent tapCell(PhotoGalleryActivity gallery, int position) {
        // Child index equals adapter position only while the grid shows its first item at the top,
        // which holds for the few photos these tests use.
        View cell = gallery.gridPhoto.getChildAt(position);
        // The tap point is the cell's centre in the grid's coordinates, so the grid's own touch
        // handling resolves the item.
        tap(gallery.gridPhoto, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f);
        return next(gallery);
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    private static void confirmDelete() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the deletion.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void galleryListsSquareThumbnailsOfSavedPhotosAndOpensTheTappedOne() throws Exception {
        grant();
        photo("a.png", 0xFFFF0000);
        photo("b.jpg", 0xFF00FF00);
        // A non-image file in the folder, which the gallery must leave out, so the count stays at
        // two.
        new File(FOLDER, "notes.txt").createNewFile();
        PhotoGalleryActivity gallery = openGallery(2).get();
        ShadowLooper.idleMainLooper();
        View cell = gallery.gridPhoto.getChildAt(1);
        assertTrue(cell.getWidth() > 0);
        assertEquals(cell.getWidth(), cell.getHeight());

        File tapped = (File) gallery.gridPhoto.getAdapter().getItem(1);
        Intent intent = tapCell(gallery, 1);
        assertEquals(PhotoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(tapped.getAbsolutePath(), intent.getStringExtra("IMAGE_SELECTED"));
        // The detail screen gets the tapped path and the whole list, and opens its pager on the
        // tapped index, here 1.
        assertEquals(2, ((List<?>) intent.getSerializableExtra("LIST_PHOTO")).size());

        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        assertEquals(1, detail.mPager.getCurrentItem());
    }

    @Test
    public void detailSharesSetsAsWallpaperEditsAndGoesBack() throws Exception {
        grant();
        photo("a.png", 0xFFFF0000);
        photo("b.png", 0xFF0000FF);
        PhotoGalleryActivity gallery = openGallery(2).get();
        File shown = (File) gallery.gridPhoto.getAdapter().getItem(0);
        PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, tapCell(gallery, 0)).setup().get();

        tap(detail.mImageShare);
        Intent chooser = next(detail);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share stream is the file URI of the shown photo, and the text is a store link built
        // from the package name.
        assertEquals(Uri.fromFile(shown), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Photo create by: https://play.google.com/store/apps/details?id=" + detail.getPackageName(),
                send.getStringExtra(Intent.EXTRA_TEXT));

        tap(detail.mImageSetWallpaper);
        Intent wallpaper = next(detail);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        ComponentName service = wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MainLiveWallpaperService.class.getName(), service.getClassName());
        // The chosen photo's path is stored in preferences before the live-wallpaper picker opens.
        assertEquals(shown.getAbsolutePath(), SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", null));

        tap(detail.mImageEdit);
        Intent edit = next(detail);
        assertEquals(PhotoEditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(shown.getAbsolutePath(), edit.getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));
        assertEquals(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, edit.getSerializableExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR));

        tap(detail.mImageBack);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void deleteRemovesThePhotoTheGalleryRescansOnResumeAndTheLastDeleteCloses() throws Exception {
        grant();
        photo("a.png", 0xFFFF0000);
        photo("b.png", 0xFF0000FF);
        final ActivityController<PhotoGalleryActivity> gallery = openGallery(2);
        final PhotoDetailActivity detail = Robolectric.buildActivity(PhotoDetailActivity.class, tapCell(gallery.get(), 1)).setup().get();
        // Pausing and stopping the gallery means its later resume is what must pick up the
        // deletion.
        gallery.pause().stop();
        File first = (File) gallery.get().gridPhoto.getAdapter().getItem(0);
        File second = (File) gallery.get().gridPhoto.getAdapter().getItem(1);

        tap(detail.mImageDelete);
        confirmDelete();
        assertFalse(second.exists());
        assertEquals(text(R.string.message_photo_deleted), ShadowToast.getTextOfLatestToast());
        // After one of two photos is deleted, the detail pager keeps one page, shows index 0 and
        // stays open.
        assertEquals(1, detail.mPager.getAdapter().getCount());
        assertEquals(0, detail.mPager.getCurrentItem());
        assertFalse(detail.isFinishing());

        gallery.restart().resume();
        waitFor(() -> gallery.get().gridPhoto.getAdapter().getCount() == 1);
        // The rescan on resume clears the flag the deletion set.
        assertFalse(PhotoGalleryActivity.FILE_CHANGED);

        tap(detail.mImageDelete);
        confirmDelete();
        assertFalse(first.exists());
        // Deleting the last photo shows the no-photo toast and closes the detail screen.
        assertEquals(text(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anUnreadableSaveFolderShowsNoPhotoAndCloses() throws Exception {
        grant();
        // A file where the folder should be: it exists, but listing it gives null.
        File notAFolder = File.createTempFile("saved", ".png");
        String folder = AppConst.PATH_FILE_SAVE_PHOTO;
        // The path is a mutable static, so it is restored in the finally block to keep other tests
        // on the real folder.
        AppConst.PATH_FILE_SAVE_PHOTO = notAFolder.getPath();
        try {
            PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
            waitFor(gallery::isFinishing);
            assertEquals(text(R.string.message_no_photo), ShadowToast.getTextOfLatestToast());
        } finally {
            AppConst.PATH_FILE_SAVE_PHOTO = folder;
            notAFolder.delete();
        }
    }

    @Test
    public void detailKeepsItsPhotoWhenRecreatedAndWithoutAListIgnoresWallpaperAndEdit() throws Exception {
        grant();
        File shown = photo("a.png", 0xFFFF0000);
        PhotoGalleryActivity gallery = openGallery(1).get();
        ActivityController<PhotoDetailActivity> detail = Robolectric.buildActivity(PhotoDetailActivity.class, tapCell(gallery, 0)).setup();
        // Recreation must keep the shown photo, so Edit still sends its path.
        detail.recreate();
        tap(detail.get().mImageEdit);
        assertEquals(shown.getAbsolutePath(), next(detail.get()).getStringExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR));

        // This intent carries a path but no LIST_PHOTO, and without a list the wallpaper and edit
        // buttons start nothing.
        Intent noList = new Intent(gallery, PhotoDetailActivity.class).putExtra("IMAGE_SELECTED", shown.getAbsolutePath());
        PhotoDetailActivity empty = Robolectric.buildActivity(PhotoDetailActivity.class, noList).setup().get();
        tap(empty.mImageSetWallpaper);
        tap(empty.mImageEdit);
        assertNull(next(empty));
        assertFalse(empty.isFinishing());
    }

    @Test
    public void refusedReadPermissionShowsTheDenyDialog() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(READ);
        PhotoGalleryActivity gallery = Robolectric.buildActivity(PhotoGalleryActivity.class).setup().get();
        // With read access denied, creating the gallery requests READ at once.
        assertEquals(READ, shadowOf(gallery).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(gallery.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        gallery.onRequestPermissionsResult(shadowOf(gallery).getLastRequestedPermission().requestCode,
                new String[]{READ}, new int[]{PackageManager.PERMISSION_DENIED});
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(text(R.string.message_permission_deny), message.getText().toString());
        // The grid never gets an adapter, because listing waits on the permission.
        assertNull(gallery.gridPhoto.getAdapter());
    }
}
