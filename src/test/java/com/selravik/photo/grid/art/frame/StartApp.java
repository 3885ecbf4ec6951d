/*
 * Runs the launch path as a script rather than a check: it asserts nothing, and reports on
 * standard output the activity started, the one shown next and where the screenshot went.
 */
package com.selravik.photo.grid.art.frame;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): the stub content server, then the launcher's activity as a
 * launcher starts it; after the splash's second, the screen it opens is shown, named and saved as
 * a screenshot. Not part of the test run (the pom leaves it out); run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.startAsProxy();
        // The first activity is looked up through the package manager, so the script follows
        // whatever the manifest marks MAIN/LAUNCHER.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; with no launcher entry it throws
        // IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> first = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // Building with the launch intent gives the splash the same intent a real launcher would.
        Activity splash = Robolectric.buildActivity(first, launch).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric only records the intent the splash started, so the next screen is built here
        // from that intent's class name.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Another second of looper time lets the new screen's posted work run before it is drawn.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        View root = screen.getWindow().getDecorView();
        // The qualifiers give a 360 x 640 dp screen at xhdpi (2x), so a full-screen window is 720
        // x 1280 pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The start.screenshot system property picks the file; without it, start-screen.png lands
        // in the working directory.
        File file = new File(System.getProperty("start.screenshot", "start-screen.png")).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(file);
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Showing: " + screen.getClass().getSimpleName() + " (splash finished: "
                + splash.isFinishing() + ")");
        System.out.println("Screenshot: " + file);
    }
}
