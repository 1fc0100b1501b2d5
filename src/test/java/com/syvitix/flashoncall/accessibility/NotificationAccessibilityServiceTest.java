/*
 * Tests that a notification event from a selected app flashes the torch, and that the same
 * battery, ringer, do-not-disturb and locked-screen gates as calls can hold the flash back. The
 * setup writes defaults, turns message alerts on, stores two flashes with 5 ms delays and a JSON
 * list of selected packages, then creates the service. The TorchCamera shadow records each torch
 * mode it is asked for in the static list TorchCamera.modes, which is shared across the whole test
 * class. Each probe clears that list, feeds one event straight into onAccessibilityEvent and
 * treats any recorded mode as a flash.
 */
package com.syvitix.flashoncall.accessibility;

import static com.syvitix.flashoncall.TestSupport.storeDndWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.syvitix.flashoncall.TestSupport.TorchCamera;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Flash on notification, from a chosen app, under the same gates as calls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchCamera.class)
public class NotificationAccessibilityServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NotificationAccessibilityService service;

    @Before
    public void chooseAppsAndStart() {
        // The puts that follow run after the defaults are written, so they decide the values these
        // tests depend on.
        AppSetup.initDefaults(app);
        PrefsHelper.putBoolean(app, PrefsHelper.msgServiceStartKey, true);
        PrefsHelper.putInt(app, PrefsHelper.flashCountKey, 2);
        PrefsHelper.putInt(app, PrefsHelper.flashOnDelayKey, 5);
        PrefsHelper.putInt(app, PrefsHelper.flashOffDelayKey, 5);
        // Besides the chat app, the list names android, com.android.systemui and com.jio.join. The
        // second test expects these three never to flash even though they are listed, so the
        // service must exclude them apart from the selection.
        PrefsHelper.putString(app, PrefsHelper.allAppsKey, "[{\"packageName\":\"com.example.chat\"},"
                + "{\"packageName\":\"android\"},{\"packageName\":\"com.android.systemui\"},{\"packageName\":\"com.jio.join\"}]");
        // The service is created only after the preferences are in place, so onCreate already sees
        // them.
        service = Robolectric.buildService(NotificationAccessibilityService.class).create().get();
        // Clears any modes recorded while the service was being created, so the first probe starts
        // from an empty list.
        TorchCamera.modes.clear();
    }

    /**
     * Sends a notification event from packageName and tells whether the torch flashed.
     */
    private boolean flashesFor(String packageName) {
        // Clearing first means the result reflects only this event, even when a test probes
        // several packages in a row.
        TorchCamera.modes.clear();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        // The list is read as soon as the call returns, so a flash counts only if the service
        // drives the torch before onAccessibilityEvent returns.
        return !TorchCamera.modes.isEmpty();
    }

    @Test
    public void notificationFromAChosenAppFlashesTheStoredCount() {
        assertTrue(flashesFor("com.example.chat"));
        // A stored count of 2 gives two torch-then-off pairs, in that order.
        assertEquals(Arrays.asList("torch", "off", "torch", "off"), TorchCamera.modes);
    }

    @Test
    public void systemPackagesUnchosenAppsAndOtherEventsNeverFlash() {
        // These three packages are in the selected list yet stay dark. com.example.other below
        // stays dark because it was never selected.
        assertFalse(flashesFor("android"));
        assertFalse(flashesFor("com.android.systemui"));
        assertFalse(flashesFor("com.jio.join"));
        assertFalse(flashesFor("com.example.other"));
        // A click event from a selected app must not flash, so only notification-state events are
        // acted on.
        AccessibilityEvent click = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED);
        click.setPackageName("com.example.chat");
        service.onAccessibilityEvent(click);
        assertTrue(TorchCamera.modes.isEmpty());
        // The switch is read when each event arrives and not when the service is created: turning
        // it off here silences an app that flashed before.
        PrefsHelper.putBoolean(app, PrefsHelper.msgServiceStartKey, false);
        assertFalse(flashesFor("com.example.chat"));
    }

    @Test
    public void batteryRingerAndDndGatesHoldTheFlash() {
        // The sticky broadcast reports level 30 of scale 100, which is 30 percent. A threshold of
        // 31 blocks the flash and a threshold of 30 lets it through, so the gate passes when the
        // level is at or above the stored percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100));
        PrefsHelper.putInt(app, PrefsHelper.batteryPercentKey, 31);
        assertFalse(flashesFor("com.example.chat"));
        PrefsHelper.putInt(app, PrefsHelper.batteryPercentKey, 30);
        assertTrue(flashesFor("com.example.chat"));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // In vibrate mode with vibrateModeKey false, no flash fires. The ringer is put back to
        // normal so that the do-not-disturb checks below test only that gate.
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        PrefsHelper.putBoolean(app, PrefsHelper.vibrateModeKey, false);
        assertFalse(flashesFor("com.example.chat"));
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // The window runs from 2000 to 2999, so it covers the present and blocks the flash. Moving
        // its end to 02/01/2000 puts the whole window in the past, and the flash returns.
        storeDndWindow("01/01/2000", "12:00 AM", "31/12/2999", "11:59 PM");
        assertFalse(flashesFor("com.example.chat"));
        PrefsHelper.putString(app, PrefsHelper.dateToKey, "02/01/2000");
        assertTrue(flashesFor("com.example.chat"));
    }

    @Test
    public void onlyWhenLockedFlashesWhileTheScreenIsOffAndTheServiceHearsTheScreen() {
        // With onlyWhenLockedKey on, the stored screenOffKey decides: false blocks the flash and
        // true allows it.
        PrefsHelper.putBoolean(app, PrefsHelper.onlyWhenLockedKey, true);
        PrefsHelper.putBoolean(app, PrefsHelper.screenOffKey, false);
        assertFalse(flashesFor("com.example.chat"));
        PrefsHelper.putBoolean(app, PrefsHelper.screenOffKey, true);
        assertTrue(flashesFor("com.example.chat"));

        // Idling the main looper delivers the broadcast to the service's receiver. The field
        // checks show that the service tracks screen-off and screen-on itself, apart from the
        // stored key.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.screenOff);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.screenOff);
    }
}
