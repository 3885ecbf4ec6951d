package com.selravik.photo.grid.art.frame.ui.activity;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import lib.bazookastudio.admanager.AdManager;
import mylibsutil.util.SharePrefUtils;
import stubserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash's navigate-ad settings against the stub server, whose proxy turns down the https
 * country look-up, so that look-up fails. The splash logs each request and the settings it got
 * ("requestNavigateAd...", "RESULT: ...") right before handing them to AdManager.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private static final String CACHED = "{\"local\":\"US\",\"listLocal\":[\"US\"]}";

    @Before
    public void setUp() {
        ContentServer.startAsProxy();
    }

    private static String log(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LoadingActivity")) {
            if (item.msg.startsWith(prefix)) return item.msg;
        }
        return null;
    }

    /** Runs the main thread until the server's settings came and AdManager's were cleared. */
    private static void awaitSettingsThenCleared() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while ((log("RESULT") == null || AdManager.getInstance().getAdvertisement() != null)
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void firstLaunchHandsTheServerSettingsToAdManagerThenTheFailedLookUpClearsThem() throws Exception {
        Robolectric.buildActivity(LoadingActivity.class).setup();
        awaitSettingsThenCleared();

        assertTrue(log("RESULT").contains("listLocal=[US, VN]"));
        assertNull(AdManager.getInstance().getAdvertisement());
        assertEquals("", SharePrefUtils.getString("CACHE_NAVIGATE_APP", ""));
    }

    @Test
    public void cachedCopyIsAppliedAndTheSixthLaunchAfterCachingAsksAgain() throws Exception {
        SharePrefUtils.putString("CACHE_NAVIGATE_APP", CACHED);
        SharePrefUtils.putInt("RELOAD_NAVIGATE_AD", 4);

        // The fifth launch applies the cached copy and asks nothing.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        assertEquals("US", AdManager.getInstance().getAdvertisement().getLocal());
        assertNull(log("requestNavigateAd"));

        // The sixth asks the server; this refresh keeps the server's settings through the failed
        // look-up (the wait runs out its bound), and writes no cache.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        awaitSettingsThenCleared();
        assertTrue(log("RESULT").contains("listLocal=[US, VN]"));
        assertTrue(AdManager.getInstance().getAdvertisement().toString().contains("listLocal=[US, VN]"));
        assertEquals(CACHED, SharePrefUtils.getString("CACHE_NAVIGATE_APP", ""));
    }
}
