/*
 * Drives the photo-frames screen under Robolectric against a stub content server that each test
 * starts before it runs. The tests check the category list, the frames pager, the category cache
 * in shared preferences, the offline and failed-fetch fallbacks, the downloaded frame handed back
 * as the result, and the permission dialogs. The open and waitFor helpers poll the main looper
 * with a ten-second bound because the HTTP calls are real. Tests share state through the
 * SharePrefUtils keys CACHE_FRAMES and CACHE_FRAMES_COUNTER and through the RestClient endpoint,
 * which some tests repoint.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bazooka.networklibs.core.network.RestClient;
import com.sun.net.httpserver.HttpServer;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.BuildConfig;
import com.selravik.photo.grid.art.frame.R;
import com.selravik.photo.grid.art.frame.ui.model.PhotoFrames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import mylibsutil.util.SharePrefUtils;
import stubserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The photo-frames screen end to end against the stub server: categories (server,
 * cache, reload point, offline, failed fetch), a category's frames, and a frame's download.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoFrameActivityTest {
    /** An older cached list: "Love" under another name, with frames the server does not have. */
    private static final String OLD_CACHE = "{\"listPhotoFrames\":[{\"nameFolder\":\"Love\",\"nameEn\":\"Old love\","
            + "\"nameVi\":\"Cu\",\"cover\":\"cover_love.png\",\"totalFrame\":9}]}";
    /**
     * The Robolectric application, used for system services, permission grants and string lookups.
     */
    private Application app;

    @Before
    public void setUp() {
        // Runs before every test so each one starts with the stub content server in place; the
        // test that brings up its own server calls this again when it finishes.
        ContentServer.startAsProxy();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main thread until the condition holds (bounded: the network is real). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Deadline of ten seconds of wall-clock time; past it the loop ends and the AssertionError
        // below fails the test.
        long end = System.currentTimeMillis() + 10000;
        do {
            // Idling runs the main-thread work that network callbacks posted, so the condition
            // sees their effects; the 10 ms sleep then gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    private PhotoFrameActivity open() throws Exception {
        // setup() takes the activity through create, start and resume before the wait begins.
        final PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Because && binds tighter than ||, this reads as finishing OR (pager adapter set
                // AND category list present), so a screen that closes itself also ends the wait.
                return activity.isFinishing() || pager(activity).getAdapter() != null
                        && activity.findViewById(R.id.list_frame_category) != null;
            }
        });
        return activity;
    }

    private static ViewPager pager(Activity activity) {
        return activity.findViewById(R.id.pager_frames);
    }

    private static List<String> categoryNames(Activity activity) {
        ListView list = activity.findViewById(R.id.list_frame_category);
        List<String> names = new ArrayList<>();
        // Each row is built afresh with a null convertView, so the names come from the adapter's
        // data whether or not the list has laid out its rows.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(R.id.text_name_category);
            names.add(name.getText().toString());
        }
        return names;
    }

    private static String title(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_action_bar_title)).getText().toString();
    }

    private static void tap(Activity activity, int listId, int position) {
        AdapterView<?> view = activity.findViewById(listId);
        shadowOf(Looper.getMainLooper()).idle();
        // The position is also passed as the item id; the looper is idled before the click so
        // layout is done, and after it so the click's posted work runs.
        view.performItemClick(view.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void goOffline() {
        // With no active network info, the connectivity manager reports no connection, which the
        // screen treats as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void categoriesFromServerAreCachedAndOpenTheirFramesAndBackGoesBackThenCancels() throws Exception {
        PhotoFrameActivity activity = open();
        assertEquals(Arrays.asList("Love", "Nature"), categoryNames(activity));
        // The server's list is stored as raw JSON under CACHE_FRAMES, so a field of the second
        // category must appear in it.
        assertTrue(SharePrefUtils.getString("CACHE_FRAMES", "").contains("\"nameFolder\":\"Nature\""));

        tap(activity, R.id.list_frame_category, 1);
        assertEquals(1, pager(activity).getCurrentItem());
        assertEquals("Nature", title(activity));
        // Tapping category 1 moves the pager to page 1 and shows that category's five frames, with
        // its name as the title.
        assertEquals(5, ((AdapterView<?>) activity.findViewById(R.id.grid_photo_Frames)).getAdapter().getCount());

        // The first back press only returns to page 0 and restores the screen title; the second
        // one finishes with RESULT_CANCELED.
        activity.onBackPressed();
        assertEquals(0, pager(activity).getCurrentItem());
        assertEquals(app.getString(R.string.text_title_photo_frames), title(activity));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void tappedFrameIsDownloadedSavedAndReturnedWithItsCategory() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Frames are numbered from 1, so grid position 1 maps to frame 2 of "Love"; deleting the
        // file first means its presence later proves a fresh download.
        String path = String.format(Locale.getDefault(), AppConst.SAVE_PHOTO_FRAMES_PATH, "Love", 2);
        new File(path).delete();
        final PhotoFrameActivity activity = open();
        tap(activity, R.id.list_frame_category, 0);
        tap(activity, R.id.grid_photo_Frames, 1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(path, result.getStringExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_PATH));
        PhotoFrames category = (PhotoFrames) result.getSerializableExtra(AppConst.BUNDLE_KEY_PHOTO_FRAME_SELECTED);
        assertEquals("Love", category.getNameFolder());
        // positionClick carries the frame number (2), not the grid position (1).
        assertEquals(2, category.getPositionClick());
        // The server's frame2 of Love: a red border around a transparent middle.
        byte[] png = Files.readAllBytes(new File(path).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // The corner pixel checks the border colour, and the centre's alpha of 0 shows that
        // transparency survived the save.
        assertEquals(Color.rgb(214, 40, 80), saved.getPixel(0, 0));
        assertEquals(0, Color.alpha(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)));
    }

    @Test
    public void laterOpensReadTheCacheAndTheOpenAtTheReloadPointFetchesAgain() throws Exception {
        SharePrefUtils.putString("CACHE_FRAMES", OLD_CACHE);
        // Two opens below the reload point, this open reads the cache; the next open is the one
        // that fetches from the server again.
        SharePrefUtils.putInt("CACHE_FRAMES_COUNTER", AppConst.RELOAD_FRAMES_TIME_POINT - 2);
        assertEquals(Arrays.asList("Old love"), categoryNames(open()));

        assertEquals(Arrays.asList("Love", "Nature"), categoryNames(open()));
        // The refetch overwrites the old cached list with the server's.
        assertTrue(SharePrefUtils.getString("CACHE_FRAMES", "").contains("\"nameEn\":\"Nature\""));
    }

    @Test
    public void offlineShowsTheCacheOrWithoutOneTheMessageAndCloses() throws Exception {
        goOffline();
        showsTheCacheElseTheMessageAndCloses();
    }

    @Test
    public void failedFetchFallsBackToTheCacheOrWithoutOneShowsTheMessageAndCloses() throws Exception {
        // The content server has no listing under that folder: it answers 404.
        RestClient.init(BuildConfig.SERVER_ENDPOINT + "missing/");
        showsTheCacheElseTheMessageAndCloses();
    }

    /** At the reload point the server is not reached: a cache is shown; without one the screen closes. */
    private void showsTheCacheElseTheMessageAndCloses() throws Exception {
        // One below the reload point; per the comment above, this open does not reach the server
        // and must rely on the cache.
        SharePrefUtils.putString("CACHE_FRAMES", OLD_CACHE);
        SharePrefUtils.putInt("CACHE_FRAMES_COUNTER", AppConst.RELOAD_FRAMES_TIME_POINT - 1);
        assertEquals(Arrays.asList("Old love"), categoryNames(open()));

        // An empty string leaves no list to fall back on, so the screen must close and show the
        // no-network toast.
        SharePrefUtils.putString("CACHE_FRAMES", "");
        assertTrue(open().isFinishing());
        assertEquals(app.getString(R.string.message_not_connect_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerWithoutAListShowsNoCategoriesAndStays() throws Exception {
        // Port 0 lets the system pick a free loopback port, and backlog 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // A successful status with an empty data object, so the answer carries no category
            // list.
            byte[] body = "{\"status\":1,\"message\":\"OK\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Pointing http.proxyPort at this server routes the app's proxied HTTP requests here; the
        // finally block stops it and restarts the stub content server for later tests.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        try {
            RestClient.init(BuildConfig.SERVER_ENDPOINT);
            PhotoFrameActivity activity = Robolectric.buildActivity(PhotoFrameActivity.class).setup().get();
            // Waiting for the cache to fill shows that the answer was received and stored even
            // without a list; the pager then stays without an adapter and the screen stays open.
            waitFor(() -> !SharePrefUtils.getString("CACHE_FRAMES", "").isEmpty());
            assertEquals(null, pager(activity).getAdapter());
            assertFalse(activity.isFinishing());
        } finally {
            server.stop(0);
            ContentServer.startAsProxy();
        }
    }

    @Test
    public void recreatedOnTheFramesPageTheScreenComesBackThere() throws Exception {
        final ActivityController<PhotoFrameActivity> controller = Robolectric.buildActivity(PhotoFrameActivity.class).setup();
        waitFor(() -> pager(controller.get()).getAdapter() != null);
        tap(controller.get(), R.id.list_frame_category, 1);
        // After recreation the pager must come back on page 1, the frames page selected before.
        controller.recreate();
        waitFor(() -> pager(controller.get()).getAdapter() != null);
        assertEquals(1, pager(controller.get()).getCurrentItem());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void failedDownloadShowsTheErrorAndStays() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // OLD_CACHE lists nine frames for "Love", so the grid offers a ninth cell at position 8.
        SharePrefUtils.putString("CACHE_FRAMES", OLD_CACHE);
        PhotoFrameActivity activity = open();
        tap(activity, R.id.list_frame_category, 0);
        // Frame 9 of the old list is not on the server.
        ((AdapterView<?>) activity.findViewById(R.id.grid_photo_Frames)).performItemClick(null, 8, 8);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast ends the wait; the next assertion checks that it is the save error.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });

        assertEquals(app.getString(R.string.error_save_image), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedPermissionShowsTheDenyDialogOrTheSettingsDialog() throws Exception {
        // With the permission denied, tapping a frame makes the screen request it, and the
        // recorded request supplies the code that is fed back below.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PhotoFrameActivity activity = open();
        tap(activity, R.id.list_frame_category, 0);
        tap(activity, R.id.grid_photo_Frames, 0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // When a rationale should be shown, a denial gives the deny dialog; when it should not,
        // the screen shows the message telling the user to grant the permission in settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        activity.onRequestPermissionsResult(request.requestCode, permissions, denied);
        assertEquals(app.getString(R.string.message_permission_deny), dialogMessage());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
        activity.onRequestPermissionsResult(request.requestCode, permissions, denied);
        assertEquals(app.getString(R.string.message_permission_remember), dialogMessage());
        assertFalse(activity.isFinishing());
    }

    private static String dialogMessage() {
        // Idling lets the dialog show before its message view is read from the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message.getText().toString();
    }
}
