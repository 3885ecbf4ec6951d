/*
 * Drives StickerActivity under Robolectric through its main paths: opening from the photo editor,
 * listing sticker sets from the content server or from the shared-preference cache, saving a
 * tapped sticker, and the storage-permission dialogs. Listings and downloads finish off the main
 * thread, so every check goes through waitFor. waitFor sleeps between polls and drains the main
 * looper each round, which lets background results get posted and then handled. open builds an
 * activity and waits until it has pages or is finishing. grid reaches a page's GridView through
 * the pager fragment's tag. That fragment exists only for pages the pager has created.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.RequestCode;
import com.selravik.photo.grid.art.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.selravik.photo.grid.art.frame.ui.widget.Glide.ProgressTarget;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import mylibsutil.util.SharePrefUtils;
import stubserver.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class StickerActivityTest {
    /** A cached listing of one set: the stub server lists two, so pages tell cache from server. */
    private static final String ONE_SET = "{\"listSticker\":[{\"nameFolder\":\"Tattoo\",\"nameEn\":\"Tattoo\","
            + "\"nameVi\":\"Tattoo\",\"icon\":\"icon_tattoo.png\",\"totalSticker\":4}]}";
    /**
     * A fresh folder per test, deleted afterwards; it holds the photo handed to the editor.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Called first in every test, before any activity is built and asks for its listing.
        ContentServer.startAsProxy();
        app = RuntimeEnvironment.getApplication();
        // Granted by default so a tap goes straight to saving; the permission test revokes it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Glide's memory cache belongs to the app-wide Glide instance, so without this a bitmap
        // decoded in an earlier test could be served again instead of downloaded.
        Glide.get(app).clearMemory();
    }

    @Test
    public void editorStickerButtonOpensTheSetsTattooFirstAndATapSavesTheStickerWithProgressTo100() throws Exception {
        Bitmap photo = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        File photoFile = tmp.newFile("photo.png");
        // The editor is given a file path, so the photo must exist on disk as an image file.
        photo.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photoFile));
        // setup() takes the activity through create, start and resume, as a real launch would.
        PhotoEditorActivity editor = Robolectric.buildActivity(PhotoEditorActivity.class,
                new Intent(app, PhotoEditorActivity.class)
                        .putExtra(AppConst.BUNDLE_KEY_PATH_FILE_EDITOR, photoFile.getPath())
                        .putExtra(AppConst.BUNDLE_KEY_TYPE_PHOTO_EDITOR, TYPE_PHOTO_EDITOR.TATTOO)).setup().get();
        View button = editor.findViewById(R.id.btnSticker);
        // A full touch, down then up, as a finger gives it.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The editor's intent is reused below, so the extras it put there, including the tattoo
        // type, reach StickerActivity.
        ShadowActivity.IntentForResult sent = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(RequestCode.STICKER_SCREEN, sent.requestCode);

        StickerActivity a = open(sent.intent);
        ViewPager pager = a.findViewById(R.id.pager_sticker);
        // Two sets come from the content server with no cache present.
        assertEquals(2, pager.getAdapter().getCount());
        // Sets come sorted by folder (Fun, Tattoo); tattoo mode opens on Tattoo.
        assertEquals(1, pager.getCurrentItem());
        // One cell per sticker of the Tattoo set.
        assertEquals(4, grid(a, 1).getAdapter().getCount());
        ViewGroup tabs = a.findViewById(R.id.layout_tab_sticker);
        // One tab per set; clicking the first tab must move the pager back to page 0.
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(0).performClick();
        assertEquals(0, pager.getCurrentItem());

        // Grid position 1 is the second sticker. The saved path below is numbered 2, so positions
        // count from 0 and sticker numbers count from 1.
        tap(grid(a, 0), 1);
        // The activity finishes itself only after the download and the save are done and the
        // result is set.
        waitFor(finished(a));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String path = shadowOf(a).getResultIntent().getStringExtra(AppConst.BUNDLE_KEY_STICKER_PATH);
        assertEquals(String.format(Locale.US, AppConst.SAVE_STICKER_PATH, "Fun", 2), path);
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // One pixel's colour shows that the file holds the downloaded image and not an empty
        // bitmap.
        assertEquals(Color.rgb(60, 170, 70), saved.getPixel(32, 32));
        ShadowAlertDialog loading = shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog());
        // The loading dialog is the latest dialog shown, and its last message is the 100 percent
        // one.
        assertEquals(a.getString(R.string.message_download_percent, 100), loading.getMessage().toString());
        // Removes the saved sticker so it cannot affect later tests; the assert also proves the
        // file existed.
        assertTrue(new File(path).delete());
    }

    @Test
    public void progressTargetReportsTheBytesOfTheRealDownloadThenDelivers() throws Exception {
        // Each callback appends a tag, so the list records both their order and how often each
        // ran.
        final List<String> calls = new ArrayList<>();
        // The URL of sticker 4 of the Tattoo set.
        String url = String.format(Locale.US, AppConst.URL_IMAGE_STICKER, "Tattoo", 4);
        ProgressTarget.register(app);
        Glide.with(app).load(url).asBitmap().into(new ProgressTarget<String, Bitmap>(url, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                calls.add("ready");
            }
        }) {
            public void onConnecting() { calls.add("connecting"); }
            public void onDownloading(long bytesRead, long expectedLength) { calls.add(bytesRead + "/" + expectedLength); }
            public void onDownloaded() { calls.add("downloaded"); }
            public void onDelivered() { calls.add("delivered"); }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return calls.contains("ready"); }
        });
        // The file the content server sends, so the byte counts reported by the target can be
        // checked against its real length.
        long size = new File(System.getProperty("content.dir"), "APP_DG/APP/PhotoEditor/Sticker/Tattoo/image_4.png").length();
        assertEquals("connecting", calls.get(0));
        // The list must end with "size/size", "downloaded", "delivered", "ready". With 7 entries,
        // for example, these sit at indexes 3, 4, 5 and 6. indexOf also shows that "downloaded"
        // and "delivered" each come only there.
        assertEquals(size + "/" + size, calls.get(calls.size() - 4));
        assertEquals(calls.size() - 3, calls.indexOf("downloaded"));
        assertEquals(calls.size() - 2, calls.indexOf("delivered"));
    }

    @Test
    public void setsAreCachedThenReadFromTheCacheUntilTheReloadPointFetchesAgain() throws Exception {
        // First open with no cache: the two server sets are shown and written to the cache.
        assertEquals(2, pages(open(null)));
        assertTrue(SharePrefUtils.getString(AppConst.SHARF_CACHE_STICKER, "").contains("\"nameFolder\":\"Fun\""));
        // Puts a one-set listing in the cache, so a page count of 1 means the cache was read and 2
        // means the server was.
        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER, ONE_SET);
        // Opens numbered 2 up to RELOAD_STICKER_TIME_POINT - 1 read the cache. The open numbered
        // RELOAD_STICKER_TIME_POINT fetches from the server again.
        for (int opened = 2; opened < AppConst.RELOAD_STICKER_TIME_POINT; opened++) {
            assertEquals(1, pages(open(null)));
        }
        assertEquals(2, pages(open(null)));
    }

    @Test
    public void offlineWithoutCacheClosesAndOfflineAtTheReloadPointReadsTheCache() throws Exception {
        // No active network, so the app sees itself as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Offline with nothing cached, the activity shows a toast and finishes.
        StickerActivity a = open(null);
        assertTrue(a.isFinishing());
        assertEquals(app.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
        SharePrefUtils.putString(AppConst.SHARF_CACHE_STICKER, ONE_SET);
        // Sets the counter so the next open falls on the reload point. Even there, an offline open
        // falls back to the cache.
        SharePrefUtils.putInt(AppConst.SHARF_CACHE_STICKER_COUNTER, AppConst.RELOAD_STICKER_TIME_POINT - 1);
        assertEquals(1, pages(open(null)));
    }

    @Test
    public void refusedPermissionShowsTheSettingsOrTheDenyDialogAndAFailedDownloadStays() throws Exception {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StickerActivity a = open(null);
        // A tap without the permission makes the activity ask for it instead of saving.
        tap(grid(a, 0), 0);
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // Clears the started intents so the settings intent is the next one recorded.
        shadowOf(a).clearNextStartedActivities();
        // The system won't ask again: only the settings dialog, whose button opens the app's settings.
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.message_permission_remember), dialogMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's click work is posted, so the looper must run before the started intent
        // exists.
        idle();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        // Once the system says a rationale should be shown, a denial brings the deny dialog
        // instead of the settings one.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.message_permission_deny), dialogMessage());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Called directly with position 98, which no cell shown here has. The save fails, the
        // error toast appears, and the activity does not finish.
        a.onStickerClick(grid(a, 0).getAdapter().getItem(0), 98);
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return app.getString(R.string.error_save_image).equals(ShadowToast.getTextOfLatestToast()); }
        });
        assertFalse(a.isFinishing());
    }

    private StickerActivity open(Intent intent) throws Exception {
        // A null intent is a plain launch with no editor extras.
        final StickerActivity a = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() { return a.isFinishing() || pages(a) > 0; }
        });
        return a;
    }

    private static int pages(StickerActivity a) {
        ViewPager pager = a.findViewById(R.id.pager_sticker);
        // The adapter is set only once a listing arrives, so it counts as 0 pages until then.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    private static GridView grid(StickerActivity a, int page) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>".
        // This lookup works only for pages the pager has already created.
        return a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager_sticker + ":" + page).getView().findViewById(R.id.grid_sticker);
    }

    /** Taps a cell, as the grid reports a tap to the page's listener. */
    private static void tap(GridView grid, int position) {
        // The position is passed as the id too, and the tap is reported to the grid's item-click
        // listener.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // Runs work the tap posted, such as a permission request or a dialog.
        idle();
    }

    private static String dialogMessage() {
        // Drains the looper first, so a dialog posted by the result handler is already showing.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static Callable<Boolean> finished(final Activity a) {
        return new Callable<Boolean>() {
            public Boolean call() { return a.isFinishing(); }
        };
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 50 ms, about ten seconds in all. The sleep lets background threads
        // advance, and idle then delivers what they posted.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(done.call());
    }
}
