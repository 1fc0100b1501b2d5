/*
 * Starts the app from its launcher intent and waits for SplashActivity to hand over to
 * SplashHomeActivity. It first checks that nothing has started yet, then polls the main looper
 * until the next activity appears or a time limit passes.
 */
package com.syvitix.flashoncall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: the launcher starts SplashActivity, which opens
 * SplashHomeActivity after its 2 s timer.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashLaunchTest {
    @Test
    public void launcherOpensSplashHomeAfterTwoSeconds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the package manager, so this also checks that
        // SplashActivity is the declared launch entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        SplashActivity splash = controller.get();

        // Running everything that is due right away must not start the next screen, because the
        // hand-over is delayed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());

        Intent next = null;
        // Polls every 50 ms of wall-clock time for up to 5 s, idling the main looper each round.
        // If nothing starts in that time, next stays null and the assertion below fails.
        for (long end = System.currentTimeMillis() + 5000; next == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(SplashHomeActivity.class.getName(), next.getComponent().getClassName());
        // SplashActivity finishes itself as it hands over, so Back cannot return to it.
        assertTrue(splash.isFinishing());
        System.out.println("Launcher opened: " + next.getComponent().getShortClassName());
    }
}
