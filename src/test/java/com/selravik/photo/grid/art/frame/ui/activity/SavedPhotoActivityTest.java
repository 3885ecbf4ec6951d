/*
 * Opens the saved-photo screen on a PNG written into the gallery test's save folder and checks the
 * path label, the Glide-loaded image and the intent each button starts, reusing that test's static
 * helpers.
 */
package com.selravik.photo.grid.art.frame.ui.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.selravik.photo.grid.art.frame.AppConst;
import com.selravik.photo.grid.art.frame.ui.livewallpaper.MainLiveWallpaperService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import mylibsutil.util.SharePrefUtils;

import static com.selravik.photo.grid.art.frame.ui.activity.PhotoGalleryActivityTest.FOLDER;
import static com.selravik.photo.grid.art.frame.ui.activity.PhotoGalleryActivityTest.next;
import static com.selravik.photo.grid.art.frame.ui.activity.PhotoGalleryActivityTest.photo;
import static com.selravik.photo.grid.art.frame.ui.activity.PhotoGalleryActivityTest.tap;
import static com.selravik.photo.grid.art.frame.ui.activity.PhotoGalleryActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SavedPhotoActivityTest {

    @After
    public void tearDown() {
        // Only the file this test writes is removed; the folder itself stays.
        new File(FOLDER, "saved.png").delete();
    }

    @Test
    public void showsTheSavedPhotoAndEachButtonStartsItsIntent() throws Exception {
        // This class has no setup that creates the folder, so the test makes sure it exists before
        // writing.
        FOLDER.mkdirs();
        final File file = photo("saved.png", 0xFFFF0000);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SavedPhotoActivity.class)
                .putExtra(AppConst.BUNDLE_KEY_PHOTO_SAVED_PATH, file.getPath());
        final SavedPhotoActivity saved = Robolectric.buildActivity(SavedPhotoActivity.class, start).setup().get();
        // The label quotes the path exactly as it was passed in the intent.
        assertEquals("Saved to: \"" + file.getPath() + "\"", saved.textPhotoPath.getText().toString());
        // Glide loads in the background, so the wait lasts until its bitmap drawable replaces the
        // placeholder; a pixel near the corner then confirms the red photo.
        waitFor(() -> saved.imagePhotoSaved.getDrawable() instanceof GlideBitmapDrawable);
        Drawable shown = saved.imagePhotoSaved.getDrawable();
        assertEquals(0xFFFF0000, ((GlideBitmapDrawable) shown).getBitmap().getPixel(1, 1));
        String pkg = saved.getPackageName();

        tap(saved.mImageShare);
        // The started intent is a chooser, and the actual send intent is inside it as
        // EXTRA_INTENT.
        Intent send = next(saved).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

        tap(saved.mImageSetWallpaper);
        Intent wallpaper = next(saved);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, wallpaper.getAction());
        ComponentName service = wallpaper.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(MainLiveWallpaperService.class.getName(), service.getClassName());
        // The stored wallpaper path is the one given in the intent, not an absolute form of it.
        assertEquals(file.getPath(), SharePrefUtils.getString("KEY_SAVE_PATH_PHOTO_BACKGROUND", null));

        tap(saved.mImageRateApp);
        assertEquals(Uri.parse("market://details?id=" + pkg), next(saved).getData());

        tap(saved.buttonTopAds);
        // The ads button opens a store search for the publisher name in AppConst.NAME_STORE.
        assertEquals(Uri.parse("market://search?q=pub:" + AppConst.NAME_STORE), next(saved).getData());

        tap(saved.buttonBackHome);
        assertTrue(saved.isFinishing());
    }
}
