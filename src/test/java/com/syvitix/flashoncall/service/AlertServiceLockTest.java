/*
 * Tests AlertServiceLock with the only-when-locked preference on and off. With it on, a screen-off
 * broadcast stores the screen-off flag and starts AlertService with isScreenOff true, and a
 * screen-on broadcast clears the flag. With it off, the broadcast stores nothing and starts
 * nothing. Each test starts the lock service and then drives it only through system screen
 * broadcasts.
 */
package com.syvitix.flashoncall.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.syvitix.flashoncall.settings.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Only when locked.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceLockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Broadcasts are delivered through the main looper. Idling it runs the receivers before the
     * caller asserts.
     */
    private void screen(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void screenOffStartsTheCallServiceForALockedScreenAndScreenOnIsRecorded() {
        PrefsHelper.putBoolean(app, PrefsHelper.onlyWhenLockedKey, true);
        Robolectric.buildService(AlertServiceLock.class).create().startCommand(0, 1);

        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.screenOffKey));
        // getNextStartedService takes the intent off the recorded queue, so it cannot be seen
        // again later.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AlertService.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isScreenOff", false));

        screen(Intent.ACTION_SCREEN_ON);
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.screenOffKey));
        // The screen-off start was already taken, so null here means that screen-on started no
        // further service.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void withOnlyWhenLockedOffTheScreenChangesNothing() {
        Robolectric.buildService(AlertServiceLock.class).create().startCommand(0, 1);
        screen(Intent.ACTION_SCREEN_OFF);
        // contains is checked rather than the value, which shows that the key was never written at
        // all.
        assertFalse(PrefsHelper.contains(app, PrefsHelper.screenOffKey));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
