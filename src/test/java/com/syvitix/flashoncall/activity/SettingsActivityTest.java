/*
 * Tests SettingsActivity. When it opens, its widgets show the stored preferences. Its date and
 * time pickers fill the do-not-disturb fields, and saving writes every value back, restarts the
 * alert service and closes the screen. Which service starts on save depends on the locked-only
 * switch, the call flag and the static AppSetup.alertServiceRunning flag. The flag is reset after
 * each test so it cannot leak into the next one. The preview button blinks the torch through a
 * camera shadow and is disabled while it runs.
 */
package com.syvitix.flashoncall.activity;

import static com.syvitix.flashoncall.TestSupport.idleUntilEnabled;
import static com.syvitix.flashoncall.TestSupport.storeDndWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.TestSupport.BusyCamera;
import com.syvitix.flashoncall.TestSupport.TorchCamera;
import com.syvitix.flashoncall.service.AlertService;
import com.syvitix.flashoncall.service.AlertServiceLock;
import com.syvitix.flashoncall.settings.AppSetup;
import com.syvitix.flashoncall.settings.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * SettingsActivity, the activity form of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * Runs posted work and then the platform FragmentManager's pending transactions, so a picker
     * dialog shown with show() is added before the test looks it up by tag.
     */
    private void idle(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
    }

    @After
    public void noServiceRuns() {
        AppSetup.alertServiceRunning = false;
    }

    @Test
    public void showsStoredValuesPicksAWindowAndSaveWritesRestartsAndCloses() {
        AppSetup.initDefaults(app);
        PrefsHelper.putBoolean(app, PrefsHelper.onlyWhenLockedKey, true);
        PrefsHelper.putInt(app, PrefsHelper.flashCountKey, 4);
        PrefsHelper.putInt(app, PrefsHelper.flashOnDelayKey, 200);
        storeDndWindow("05/03/2027", "07:30 AM", "20/03/2027", "09:15 PM");
        SettingsActivity activity = open();

        assertTrue(activity.lockedSwitch.isChecked());
        assertTrue(activity.dndSwitch.isChecked());
        // The stored count of 4 appears as progress 4. The on-time of 200 appears as progress 2
        // with the text "200". Later, an off-time progress of 0 displays "50", so the bars do not
        // map one-to-one onto milliseconds.
        assertEquals(4, activity.flashCountSeekBar.getProgress());
        assertEquals(2, activity.flashOnTimeSeekBar.getProgress());
        assertEquals("4", activity.flashCountText.getText().toString());
        // The test stores no battery value, so "10%" comes from what initDefaults writes.
        assertEquals("10%", activity.batteryPercentText.getText().toString());
        assertEquals("200", activity.flashOnTimeText.getText().toString());
        assertEquals("20/03/2027", activity.dateToText.getText().toString());
        // The stored end time "09:15 PM" is parsed into the 24-hour hour 21, that is 9 + 12.
        assertEquals(21, activity.toHour);

        activity.flashOffTimeSeekBar.setProgress(0);
        assertEquals("50", activity.flashOffTimeText.getText().toString());
        // Battery progress 35 is saved as 35, so that bar's progress maps directly to a percent.
        activity.batteryPercentSeekBar.setProgress(35);

        activity.dateFromText.performClick();
        idle(activity);
        DatePickerDialog datePicker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
        assertTrue(datePicker.isAdded());
        // The month is passed as 3 and shows as 04, because the picker's month is zero-based.
        activity.onDateSet(datePicker, 2027, 3, 9);
        assertEquals("09/04/2027", activity.dateFromText.getText().toString());

        activity.timeToText.performClick();
        idle(activity);
        TimePickerDialog timePicker = (TimePickerDialog) activity.getFragmentManager().findFragmentByTag("Timepickerdialog");
        assertTrue(timePicker.isAdded());
        // The 24-hour time 23:45 is shown as "11:45 PM".
        activity.onTimeSet(timePicker, 23, 45, 0);
        assertEquals("11:45 PM", activity.timeToText.getText().toString());

        // A running service with locked-only on makes save stop AlertService and start
        // AlertServiceLock.
        AppSetup.alertServiceRunning = true;
        activity.findViewById(R.id.iv_save).performClick();
        assertEquals("09/04/2027", PrefsHelper.getString(app, PrefsHelper.dateFromKey));
        assertEquals("11:45 PM", PrefsHelper.getString(app, PrefsHelper.timeToKey));
        assertEquals(35, PrefsHelper.getIntOrZero(app, PrefsHelper.batteryPercentKey));
        assertEquals(50, PrefsHelper.getIntOrZero(app, PrefsHelper.flashOffDelayKey));
        assertEquals(4, PrefsHelper.getIntOrZero(app, PrefsHelper.flashCountKey));
        assertEquals(200, PrefsHelper.getIntOrZero(app, PrefsHelper.flashOnDelayKey));
        assertEquals(AlertService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(AlertServiceLock.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveStartsTheCallServiceWhenUnlockedAndNothingWhenCallsAreOff() {
        // No locked-only switch is stored here. Save therefore starts AlertService while calls are
        // on and starts no service once calls are off. Each open() builds a fresh activity.
        PrefsHelper.putBoolean(app, PrefsHelper.callServiceStartKey, true);
        open().findViewById(R.id.iv_save).performClick();
        assertEquals(AlertService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        PrefsHelper.putBoolean(app, PrefsHelper.callServiceStartKey, false);
        open().findViewById(R.id.iv_save).performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void dndSwitchByHandFillsNowAndOffHidesTheWindow() {
        SettingsActivity activity = open();
        // Turning the switch on by hand shows the window fields filled with the current date and
        // time.
        activity.dndSwitch.performClick();
        idle(activity);
        Date now = new Date();
        assertEquals(android.view.View.VISIBLE, activity.dndParamsLayout.getVisibility());
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(now), activity.dateToText.getText().toString());
        assertEquals(new SimpleDateFormat("hh:mm a").format(now), activity.timeFromText.getText().toString());
        activity.dndSwitch.performClick();
        assertEquals(android.view.View.GONE, activity.dndParamsLayout.getVisibility());
    }

    @Test
    @Config(shadows = TorchCamera.class)
    public void previewBlinksThreeTimesSelectAppsOpensThePickerAndBackCloses() throws Exception {
        SettingsActivity activity = open();
        // Both delays are set to their shortest before the preview. Under this setup the preview
        // records three torch-then-off pairs.
        activity.flashOnTimeSeekBar.setProgress(0);
        activity.flashOffTimeSeekBar.setProgress(0);
        TorchCamera.modes.clear();
        activity.previewButton.performClick();
        // The button stays disabled while the preview runs. idleUntilEnabled waits for it to come
        // back before the recorded modes are checked.
        assertFalse(activity.previewButton.isEnabled());
        idleUntilEnabled(activity.previewButton);
        assertEquals(Arrays.asList("torch", "off", "torch", "off", "torch", "off"), TorchCamera.modes);

        activity.findViewById(R.id.select_apps).performClick();
        assertEquals(AppListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.right_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    @Config(shadows = BusyCamera.class)
    public void previewWithTheCameraInUseGivesTheButtonBack() throws Exception {
        SettingsActivity activity = open();
        activity.previewButton.performClick();
        idleUntilEnabled(activity.previewButton);
        assertTrue(activity.previewButton.isEnabled());
    }
}
