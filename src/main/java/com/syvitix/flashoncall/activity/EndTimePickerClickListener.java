/*
 * Opens a dark-themed time picker preset to SettingsActivity's end time (toHour, toMinute), and
 * the activity receives the chosen time.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

class EndTimePickerClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    EndTimePickerClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // A false flag tells the shared time callback that this result is the end time;
        // StartTimePickerClickListener sets it to true.
        activity.pickingFromTime = false;
        TimePickerDialog tpd = TimePickerDialog.newInstance(activity, activity.toHour,
                activity.toMinute, false);
        tpd.setThemeDark(true);
        tpd.show(activity.getFragmentManager(), "Timepickerdialog");
    }
}
