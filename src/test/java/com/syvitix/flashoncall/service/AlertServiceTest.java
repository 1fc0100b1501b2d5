/*
 * Tests that AlertService blinks the torch for a ringing call only when every gate allows it. The
 * gates are the service switch, the battery floor, the silent and vibrate settings, and the
 * do-not-disturb schedule. The TorchCamera shadow records each torch mode in a static list. Each
 * test first stores defaults, a 50 % battery, a floor of 50 and 20 ms delays, and afterwards
 * raises the blinker's stop flag. The helper start passes the isScreenOff extra and returns the
 * service. The helper callState sets the shadow call state, broadcasts PHONE_STATE and idles the
 * main looper. Modes keep being recorded while the test thread sleeps, so the tests wait in real
 * time.
 */
package com.syvitix.flashoncall.service;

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
import android.telephony.TelephonyManager;

import com.syvitix.flashoncall.TestSupport.TorchCamera;
import com.syvitix.flashoncall.custom.FlashBlinker;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Flash on call. The torch blinks on a ringing call only when every gate allows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TorchCamera.class)
public class AlertServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sets the stored defaults, a battery at 50 % with a floor of 50, and short delays.
     */
    @Before
    public void allowEverything() {
        // Defaults go first so that the puts below override them.
        AppSetup.initDefaults(app);
        // The floor equals the level, so 50 % passes the battery gate. Raising the floor to 51
        // later makes this gate fail.
        PrefsHelper.putInt(app, PrefsHelper.batteryPercentKey, 50);
        PrefsHelper.putInt(app, PrefsHelper.flashOnDelayKey, 20);
        PrefsHelper.putInt(app, PrefsHelper.flashOffDelayKey, 20);
        // The broadcast is sticky, so it stays available after it is sent. Level 50 of scale 100
        // gives 50 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 50).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // modes is static and shared by all tests, so it is emptied before each one.
        TorchCamera.modes.clear();
    }

    @After
    public void stopBlinking() throws InterruptedException {
        // The flag is raised, blinking gets 100 ms to see it, and the flag is raised again so that
        // no blinking carries into the next test's records.
        FlashBlinker.getInstance().stopRequested = true;
        Thread.sleep(100);
        FlashBlinker.getInstance().stopRequested = true;
    }

    /**
     * The service is returned so that tests can call isOutsideSchedule or inspect its shadow.
     */
    static AlertService start(boolean screenOff) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertService.class).putExtra("isScreenOff", screenOff);
        return Robolectric.buildService(AlertService.class, intent).create().startCommand(0, 1).get();
    }

    static void callState(int state) {
        Application app = RuntimeEnvironment.getApplication();
        // The PHONE_STATE intent carries no extras, so the call state is set on the shadow
        // TelephonyManager before the broadcast.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state);
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> modesAfter(long millis) throws InterruptedException {
        Thread.sleep(millis);
        // The list is copied, so two snapshots taken at different times can be compared.
        return new ArrayList<>(TorchCamera.modes);
    }

    @Test
    public void ringingBlinksTheTorchUntilTheCallIsAnswered() throws Exception {
        start(false);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // Polls for up to 3 s until four modes, two on/off cycles, are recorded, instead of
        // sleeping for a fixed time.
        for (long end = System.currentTimeMillis() + 3000; TorchCamera.modes.size() < 4 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals("torch", TorchCamera.modes.get(0));
        assertEquals("off", TorchCamera.modes.get(1));

        callState(TelephonyManager.CALL_STATE_OFFHOOK);
        List<String> stopped = modesAfter(200);
        // Two snapshots taken 200 ms apart are equal only if blinking stopped once the call went
        // off-hook.
        assertEquals(stopped, modesAfter(200));
    }

    @Test
    public void eachFailingGateKeepsTheTorchOff() throws Exception {
        AlertService service = start(false);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);

        // Each gate is made to fail alone for one ring and is then restored, so every ring tests a
        // single gate. The empty check after the schedule ring covers all five rings.
        PrefsHelper.putBoolean(app, PrefsHelper.callServiceStartKey, false);
        callState(TelephonyManager.CALL_STATE_RINGING);
        PrefsHelper.putBoolean(app, PrefsHelper.callServiceStartKey, true);

        // A floor of 51 is above the 50 % level.
        PrefsHelper.putInt(app, PrefsHelper.batteryPercentKey, 51);
        callState(TelephonyManager.CALL_STATE_RINGING);
        PrefsHelper.putInt(app, PrefsHelper.batteryPercentKey, 50);

        // Silent ringer mode combined with the silent-mode setting off must block the flash. The
        // vibrate pair below works the same way.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        PrefsHelper.putBoolean(app, PrefsHelper.silentModeKey, false);
        callState(TelephonyManager.CALL_STATE_RINGING);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        PrefsHelper.putBoolean(app, PrefsHelper.vibrateModeKey, false);
        callState(TelephonyManager.CALL_STATE_RINGING);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        // Now lies inside the stored do-not-disturb window.
        storeDndWindow("01/01/2000", "12:00 AM", "31/12/2999", "11:59 PM");
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(modesAfter(200).isEmpty());
        assertFalse(service.isOutsideSchedule());

        // Outside the window, the call flashes.
        PrefsHelper.putString(app, PrefsHelper.dateToKey, "02/01/2000");
        // The window now ends at 02/01/2000 11:59 PM, which is before the present time, so the
        // call falls outside it.
        assertTrue(service.isOutsideSchedule());
        callState(TelephonyManager.CALL_STATE_RINGING);
        // The torch now records modes, which shows that the gates alone kept it off before.
        assertFalse(modesAfter(200).isEmpty());
    }

    @Test
    public void startedForALockedScreenItStopsItselfWhenTheCallEnds() {
        PrefsHelper.putBoolean(app, PrefsHelper.onlyWhenLockedKey, true);
        // With only-when-locked on, a service started with isScreenOff false keeps running after
        // the call goes idle.
        AlertService unlocked = start(false);
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(shadowOf(unlocked).isStoppedBySelf());

        // Started with isScreenOff true, the service stops itself when the call goes idle.
        AlertService locked = start(true);
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(shadowOf(locked).isStoppedBySelf());
    }
}
