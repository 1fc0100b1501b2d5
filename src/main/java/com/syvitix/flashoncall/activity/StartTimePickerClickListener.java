/*
 * Opens a dark-themed time picker preset to SettingsActivity's start time (fromHour, fromMinute),
 * and the activity receives the chosen time.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

class StartTimePickerClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    StartTimePickerClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // A true flag tells the shared time callback that this result is the start time;
        // EndTimePickerClickListener clears it.
        activity.pickingFromTime = true;
        // false selects 12-hour mode rather than 24-hour mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(activity, activity.fromHour,
                activity.fromMinute, false);
        tpd.setThemeDark(true);
        tpd.show(activity.getFragmentManager(), "Timepickerdialog");
    }
}
