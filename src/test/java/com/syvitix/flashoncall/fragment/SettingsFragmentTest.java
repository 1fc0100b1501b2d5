/*
 * Tests SettingsFragment, reached through HomeActivity's navigation drawer. The fragment loads
 * stored preferences into switches, seek bars and text fields, takes dates and times from picker
 * dialogs, and writes everything back when Save is tapped. Many values are shown in a different
 * form from the one stored. Delays are stored in milliseconds but set on bars counting hundreds,
 * and times are stored as 12-hour text. Some switches and delays live in static fields of the
 * fragment, so tests read them from the class rather than the instance.
 */
package com.syvitix.flashoncall.fragment;

import static com.syvitix.flashoncall.TestSupport.idleUntilEnabled;
import static com.syvitix.flashoncall.TestSupport.storeDndWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.TestSupport.BusyCamera;
import com.syvitix.flashoncall.TestSupport.TorchCamera;
import com.syvitix.flashoncall.activity.AppListActivity;
import com.syvitix.flashoncall.activity.HomeActivity;
import com.syvitix.flashoncall.customSeekBar.DiscreteSeekBar;
import com.syvitix.flashoncall.service.AlertServiceLock;
import com.syvitix.flashoncall.settings.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The settings screen, opened from the home screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity activity;

    /**
     * Builds the activity only once, then goes to home before settings. Calling it again therefore
     * replaces the settings fragment with a new one that reloads the stored values.
     */
    private SettingsFragment openSettings() {
        if (activity == null) {
            activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        }
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        navigation.getMenu().performIdentifierAction(R.id.nav_home, 0);
        idle();
        navigation.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        idle();
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
    }

    /**
     * The pickers are added through the framework FragmentManager, not the support one, so that
     * manager's pending transactions are flushed as well.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsStoredValuesPicksDatesAndTimesAndSavesThemForTheNextVisit() {
        PrefsHelper.putBoolean(app, PrefsHelper.normalModeKey, false);
        PrefsHelper.putBoolean(app, PrefsHelper.vibrateModeKey, true);
        PrefsHelper.putBoolean(app, PrefsHelper.silentModeKey, false);
        PrefsHelper.putBoolean(app, PrefsHelper.onlyWhenLockedKey, true);
        PrefsHelper.putInt(app, PrefsHelper.flashCountKey, 5);
        PrefsHelper.putInt(app, PrefsHelper.batteryPercentKey, 40);
        PrefsHelper.putInt(app, PrefsHelper.flashOnDelayKey, 50);
        PrefsHelper.putInt(app, PrefsHelper.flashOffDelayKey, 300);
        // Stores a do-not-disturb window from the 5th to the 20th of March, 07:30 AM to 09:15 PM,
        // which should turn the DND switch on and show its fields.
        storeDndWindow("05/03/2027", "07:30 AM", "20/03/2027", "09:15 PM");
        SettingsFragment settings = openSettings();

        assertFalse(SettingsFragment.switchNormal.isChecked());
        assertTrue(SettingsFragment.switchVibrate.isChecked());
        assertTrue(SettingsFragment.switchLocked.isChecked());
        assertTrue(SettingsFragment.switchDnd.isChecked());
        assertEquals(5, settings.flashCountSeekBar.getProgress());
        assertEquals(40, settings.batteryPercentSeekBar.getProgress());
        // Bar progress counts hundreds of milliseconds: a stored 300 shows as progress 3. The
        // stored 50 shows as progress 0, since progress 0 stands for 50 ms, as the off bar shows
        // further down.
        assertEquals(0, settings.flashOnTimeSeekBar.getProgress());
        assertEquals(3, settings.flashOffTimeSeekBar.getProgress());
        assertEquals("5", text(R.id.txt_flash_count));
        assertEquals("40%", text(R.id.txt_battery_percent));
        assertEquals("50", text(R.id.txt_flash_on_time));
        assertEquals("300", text(R.id.txt_flash_off_time));
        assertEquals(View.VISIBLE, settings.llDndParams.getVisibility());
        assertEquals("05/03/2027", text(R.id.txt_date_from));
        assertEquals("09:15 PM", text(R.id.txt_time_to));
        // The stored "09:15 PM" is read into hourTo as 21, on a 24-hour clock.
        assertEquals(21, settings.hourTo);

        activity.findViewById(R.id.txt_date_to).performClick();
        idle();
        DatePickerDialog datePicker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertTrue(datePicker.isAdded());
        // The month is passed as 11 and shown as 12, so the handler treats the month as
        // zero-based.
        settings.onDateSet(datePicker, 2027, 11, 7);
        assertEquals("07/12/2027", text(R.id.txt_date_to));

        activity.findViewById(R.id.txt_time_from).performClick();
        idle();
        TimePickerDialog timePicker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertTrue(timePicker.isAdded());
        // Hour 14 and minute 5 are shown in 12-hour form as "02:05 PM".
        settings.onTimeSet(timePicker, 14, 5, 0);
        assertEquals("02:05 PM", text(R.id.txt_time_from));

        SettingsFragment.switchNormal.setChecked(true);
        // Saving writes every field back and shows the save toast. Because onlyWhenLocked is on,
        // saving also starts AlertServiceLock.
        activity.findViewById(R.id.iv_save).performClick();
        assertEquals(activity.getString(R.string.save_changes), ShadowToast.getTextOfLatestToast());
        assertTrue(PrefsHelper.getBoolean(app, PrefsHelper.normalModeKey));
        assertEquals("07/12/2027", PrefsHelper.getString(app, PrefsHelper.dateToKey));
        assertEquals("02:05 PM", PrefsHelper.getString(app, PrefsHelper.timeFromKey));
        assertEquals(50, PrefsHelper.getIntOrZero(app, PrefsHelper.flashOnDelayKey));
        assertEquals(300, PrefsHelper.getIntOrZero(app, PrefsHelper.flashOffDelayKey));
        assertEquals(AlertServiceLock.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Reopening builds a new fragment, so these values can only come from the stored
        // preferences.
        openSettings();
        assertEquals("07/12/2027", text(R.id.txt_date_to));
        assertEquals("02:05 PM", text(R.id.txt_time_from));
        assertTrue(SettingsFragment.switchNormal.isChecked());
    }

    @Test
    public void dndSwitchByHandFillsNowAndSavingWithItOffBlanksTheStoredWindow() {
        SettingsFragment settings = openSettings();
        assertEquals(View.GONE, settings.llDndParams.getVisibility());

        // Turning DND on by hand fills both date fields with today's date and the end time with
        // the current time.
        SettingsFragment.switchDnd.performClick();
        idle();
        Date now = new Date();
        assertEquals(View.VISIBLE, settings.llDndParams.getVisibility());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), text(R.id.txt_date_from));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), text(R.id.txt_date_to));
        assertEquals(new SimpleDateFormat("hh:mm a").format(now), text(R.id.txt_time_to));

        SettingsFragment.switchDnd.performClick();
        assertEquals(View.GONE, settings.llDndParams.getVisibility());
        // Rewrites a stored window after the switch is off, to show that saving clears it anyway.
        storeDndWindow("05/03/2027", "07:30 AM", "20/03/2027", "09:15 PM");
        settings.saveSettings();
        assertFalse(PrefsHelper.getBoolean(app, PrefsHelper.dndModeKey));
        assertEquals("", PrefsHelper.getString(app, PrefsHelper.dateFromKey));
        assertEquals("", PrefsHelper.getString(app, PrefsHelper.timeToKey));
    }

    /**
     * Sends a single-pointer touch at the bar's vertical middle, then recycles the event once it
     * has been dispatched.
     */
    private void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingASeekBarShowsItsTransformedValueInTheBubbleUntilReleased() {
        SettingsFragment settings = openSettings();
        DiscreteSeekBar bar = settings.flashOnTimeSeekBar;
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        int before = windowManager.getViews().size();

        // Pressing at the left padding and dragging to the right edge moves the bar to its maximum
        // of 10, which is 1000 ms.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getPaddingLeft());
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() - bar.getPaddingRight());
        assertEquals(10, bar.getProgress());
        assertEquals("1000", text(R.id.txt_flash_on_time));
        assertEquals(1000, SettingsFragment.flashOnTime);
        // Idling lets the value bubble attach as a new window, exactly one more than before the
        // drag.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = windowManager.getViews();
        View bubble = windows.get(windows.size() - 1);
        assertEquals(before + 1, windows.size());
        assertTrue(bubble.isAttachedToWindow());
        assertEquals("1000", ((TextView) ((android.view.ViewGroup) bubble).getChildAt(0)).getText().toString());

        // Releasing the touch removes the bubble from its window once the looper has run.
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - bar.getPaddingRight());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bubble.isAttachedToWindow());

        settings.flashCountSeekBar.setProgress(7);
        assertEquals("7", text(R.id.txt_flash_count));
        settings.batteryPercentSeekBar.setProgress(25);
        assertEquals("25%", text(R.id.txt_battery_percent));
        // Progress 0 on the off bar gives 50 ms, not 0.
        settings.flashOffTimeSeekBar.setProgress(0);
        assertEquals(50, SettingsFragment.flashOffTime);
        settings.flashOffTimeSeekBar.setProgress(2);
        assertEquals("200", text(R.id.txt_flash_off_time));
    }

    @Test
    @Config(shadows = TorchCamera.class)
    public void flashPreviewBlinksThreeTimesAndSelectAppsOpensThePicker() throws Exception {
        SettingsFragment settings = openSettings();
        // Both bars at 0 give the shortest delays, 50 ms each, so the preview finishes quickly.
        settings.flashOnTimeSeekBar.setProgress(0);
        settings.flashOffTimeSeekBar.setProgress(0);
        // Clears modes recorded by earlier tests, so only this preview's modes are compared below.
        TorchCamera.modes.clear();
        View preview = activity.findViewById(R.id.iv_flash_preview);
        preview.performClick();
        // The preview button stays disabled while blinking, and idleUntilEnabled waits until it is
        // enabled again.
        assertFalse(preview.isEnabled());
        idleUntilEnabled(preview);
        // Three blinks appear as three torch and off pairs, in order.
        assertEquals(Arrays.asList("torch", "off", "torch", "off", "torch", "off"), TorchCamera.modes);

        activity.findViewById(R.id.select_apps).performClick();
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void flashPreviewWithTheCameraInUseGivesTheButtonBack() throws Exception {
        openSettings();
        View preview = activity.findViewById(R.id.iv_flash_preview);
        // Under the BusyCamera shadow, the click must still end with the button enabled again.
        preview.performClick();
        idleUntilEnabled(preview);
        assertTrue(preview.isEnabled());
    }
}
