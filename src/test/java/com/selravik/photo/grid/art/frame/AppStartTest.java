/*
 * Checks the splash screen on a first launch under Robolectric, with the stub content server
 * started as proxy: nothing starts until the main looper advances one second, then the menu opens
 * without the full ads dialog and the splash finishes.
 */
package com.selravik.photo.grid.art.frame;

import android.content.Intent;

import com.selravik.photo.grid.art.frame.ui.activity.LoadingActivity;
import com.selravik.photo.grid.art.frame.ui.activity.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import mylibsutil.util.SharePrefUtils;
import stubserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashOpensTheMenuAfterOneSecondOnFirstLaunch() {
        ContentServer.startAsProxy();
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        // Nothing has started yet, so the hand-off waits on the main looper's clock.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The default true lets this pass only if the extra is present and false.
        assertFalse(next.getBooleanExtra("IS_SHOW_FULL_DIALOG_MY_ADS", true));
        // Read with default false, so it must have been written as true during the splash.
        assertTrue(SharePrefUtils.getBoolean("isFirstShowAds", false));
        assertTrue(splash.isFinishing());
    }
}
