/*
 * Tests HomeFragment's call and message toggles inside HomeActivity. Each toggle writes a stored
 * flag, swaps its icon between ic_active and ic_deactive, and starts or stops a service. The
 * static AppSetup running flags decide which service gets stopped before another starts, which is
 * why they are reset after every test. For message alerts, whether the accessibility service is
 * enabled decides between toggling directly and showing an intro dialog followed by the
 * accessibility settings screen.
 */
package com.syvitix.flashoncall.fragment;

import static com.syvitix.flashoncall.TestSupport.imageRes;
import static com.syvitix.flashoncall.TestSupport.setAccessibilityServiceEnabled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.activity.HomeActivity;
import com.syvitix.flashoncall.service.AlertService;
import com.syvitix.flashoncall.service.AlertServiceLock;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The home screen's call and message alert toggles.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    private HomeActivity activity;
    private HomeFragment home;

    /**
     * Finds the fragment by its "home" tag. It then clears the services started during setup, so
     * each test only sees those its own taps start.
     */
    private void open() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home");
        shadowApp.clearStartedServices();
    }

    /**
     * AppSetup's running flags are static, so they would otherwise carry over into the next test.
     */
    @After
    public void noServiceRuns() {
        AppSetup.alertServiceRunning = false;
        AppSetup.alertServiceLockRunning = false;
    }

    @Test
    public void callIconFlipsTheFlagAndStartsTheMatchingAlertService() {
        open();
        // Call alerts start out active.
        assertEquals(R.drawable.ic_active, imageRes(home.callIcon));

        // The first tap turns call alerts off and starts no service.
        home.callIcon.performClick();
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.callServiceStartKey));
        assertEquals(R.drawable.ic_deactive, imageRes(home.callIcon));
        assertNull(shadowApp.getNextStartedService());

        // Pretends the lock variant is running, so turning alerts back on must stop
        // AlertServiceLock before it starts AlertService.
        AppSetup.alertServiceLockRunning = true;
        home.callIcon.performClick();
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.callServiceStartKey));
        assertEquals(R.drawable.ic_active, imageRes(home.callIcon));
        assertEquals(AlertServiceLock.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        Intent started = shadowApp.getNextStartedService();
        assertEquals(AlertService.class.getName(), started.getComponent().getClassName());
        // The default of true makes this pass only if isScreenOff is present and set to false.
        assertFalse(started.getBooleanExtra("isScreenOff", true));
    }

    @Test
    public void onlyWhenLockedStartsTheLockServiceAfterStoppingTheRunningOne() {
        // With onlyWhenLocked stored as true, turning call alerts on picks AlertServiceLock
        // instead of AlertService.
        PrefsHelper.putBoolean(app, PrefsHelper.onlyWhenLockedKey, true);
        open();
        AppSetup.alertServiceRunning = true;
        // Two taps turn alerts off and then on again. Because AlertService is marked as running,
        // it is the one stopped.
        home.callIcon.performClick();
        home.callIcon.performClick();
        assertEquals(AlertService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(AlertServiceLock.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void messageIconWithServiceEnabledTurnsAlertsOnThenOff() {
        // With the accessibility service enabled, a tap toggles message alerts directly, with no
        // intro dialog.
        setAccessibilityServiceEnabled(true);
        open();
        home.messageIcon.performClick();
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));
        assertEquals(R.drawable.ic_active, imageRes(home.messageIcon));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());

        home.messageIcon.performClick();
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));
        assertEquals(R.drawable.ic_deactive, imageRes(home.messageIcon));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
    }

    /**
     * Taps the message icon, checks the intro dialog, closes it and returns the settings request.
     */
    private Intent closeIntroIntoSettings() {
        home.messageIcon.performClick();
        // With the service disabled, a tap shows the intro dialog instead of changing the flag.
        Dialog intro = ShadowDialog.getLatestDialog();
        assertTrue(intro.isShowing());
        assertEquals(2, ((ViewPager) intro.findViewById(R.id.viewpager)).getAdapter().getCount());
        // Idling lets the dialog lay out, so the ad view's visibility and the view positions below
        // are final.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, intro.findViewById(R.id.adView).getVisibility());
        View pager = intro.findViewById(R.id.viewpager);
        // The pager must have a real height and end above the page indicator.
        assertTrue(pager.getHeight() > 0 && pager.getBottom() <= intro.findViewById(R.id.indicator).getTop());

        // Closing the intro opens the accessibility settings for a result, and that result comes
        // back to the activity.
        intro.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.intent.getAction());
        return settings.intent;
    }

    @Test
    public void messageIconWithoutServiceShowsIntroThenSettingsAndReturnTurnsOnOnlyIfEnabled() {
        PrefsHelper.putBoolean(app, PrefsHelper.msgServiceStartKey, true);
        open();
        // The stored flag is cleared, since the service is not enabled.
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));

        Intent settings = closeIntroIntoSettings();
        // Returning while the service is still disabled shows the error toast and leaves the flag
        // false.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertEquals(activity.getString(R.string.accessibilityservice_error), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));

        settings = closeIntroIntoSettings();
        // Enables the service before the result returns and clears earlier started services, so
        // the check below sees only the start caused by the result.
        setAccessibilityServiceEnabled(true);
        shadowApp.clearStartedServices();
        shadowOf(activity).receiveResult(settings, 0, null);
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.msgServiceStartKey));
        assertEquals(R.drawable.ic_active, imageRes(home.messageIcon));
        assertEquals(NotificationAccessibilityService.class.getName(), shadowApp.getNextStartedService().getComponent().getClassName());
    }
}
