/*
 * Tests the two alert toggles in MainActivity. The call icon only flips the stored call flag and
 * its icon image, and starts no service. The message icon starts or stops
 * NotificationAccessibilityService when the accessibility service is enabled. When it is not, the
 * message icon opens the system accessibility settings for a result and decides when the user
 * returns. The activity is built in a field initializer, so each test gets a fresh one.
 */
package com.syvitix.flashoncall.activity;

import static com.syvitix.flashoncall.TestSupport.imageRes;
import static com.syvitix.flashoncall.TestSupport.setAccessibilityServiceEnabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * MainActivity, the activity form of the two alert toggles.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void callIconFlipsOnlyTheFlagAndIconAndBackCloses() {
        // The icon starts out as ic_deactive, and each tap swaps the image along with
        // callServiceStartKey.
        assertEquals(R.drawable.ic_deactive, imageRes(activity.activeCallIcon));
        activity.activeCallIcon.performClick();
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.callServiceStartKey));
        assertEquals(R.drawable.ic_active, imageRes(activity.activeCallIcon));
        activity.activeCallIcon.performClick();
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.callServiceStartKey));
        assertEquals(R.drawable.ic_deactive, imageRes(activity.activeCallIcon));
        // After two taps no service has been started, so the call toggle touches only the
        // preference and the icon.
        assertNull(shadowOf(app).getNextStartedService());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageIconTurnsAlertsOnWhenEnabledAndOff() {
        // The accessibility service is marked enabled first, so the tap turns alerts on directly
        // rather than opening the settings screen.
        setAccessibilityServiceEnabled(true);
        activity.activeMsgIcon.performClick();
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));
        assertEquals(R.drawable.ic_active, imageRes(activity.activeMsgIcon));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.activeMsgIcon.performClick();
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));
        assertEquals(R.drawable.ic_deactive, imageRes(activity.activeMsgIcon));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Taps the message icon while the service is not enabled. It expects the accessibility
     * settings screen to be started for a result with request code 1, and returns that request so
     * the test can answer it.
     */
    private ShadowActivity.IntentForResult tapMessageIconIntoSettings() {
        activity.activeMsgIcon.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        assertEquals(1, settings.requestCode);
        return settings;
    }

    @Test
    public void messageIconWithoutServiceOpensSettingsAndTheReturnTurnsOnOnlyIfEnabled() {
        // Both returns use result code 0 and no data, so the outcome depends only on whether the
        // service is enabled on return. Here it is not, which gives the error toast and leaves the
        // flag off.
        shadowOf(activity).receiveResult(tapMessageIconIntoSettings().intent, 0, null);
        assertEquals(activity.getString(R.string.accessibilityservice_error), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));

        ShadowActivity.IntentForResult settings = tapMessageIconIntoSettings();
        // The service is enabled between leaving and returning. On return the flag and icon turn
        // on and the notification service starts.
        setAccessibilityServiceEnabled(true);
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));
        assertEquals(R.drawable.ic_active, imageRes(activity.activeMsgIcon));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
