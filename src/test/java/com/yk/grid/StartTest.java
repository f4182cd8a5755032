/*
 * Checks the launch path. The package manager's launcher activity must be Splash, its image has an
 * animation once created, and after it is resumed and visible it starts MainActivity. Splash only
 * finishes when it is paused.
 */
package com.yk.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Job 1: the launcher is Splash; after its two seconds MainActivity opens, and Splash finishes on pause. */
    @Test
    public void splashOpensMainActivity() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.yk.grid");
        // The first activity that matches the launcher intent inside this package is taken to be
        // the app's launcher.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo;
        assertEquals(Splash.class.getName(), launcher.name);
        ActivityController<Splash> controller = Robolectric.buildActivity(Splash.class, launch).create();
        Splash splash = controller.get();
        // The animation is checked right after create, before start or resume, so it must be set
        // during onCreate.
        assertNotNull(splash.findViewById(R.id.splash_img).getAnimation());
        controller.start().resume().visible();

        Intent next = null;
        // The wait uses real sleeps of 100 ms, not looper time, and idles the main looper each
        // round so work posted back to it runs. The loop gives up after 10 seconds, so a start
        // that takes longer fails at assertNotNull.
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Starting MainActivity does not finish Splash; only the pause that follows does.
        assertFalse(splash.isFinishing());
        controller.pause();
        assertTrue(splash.isFinishing());
    }
}
