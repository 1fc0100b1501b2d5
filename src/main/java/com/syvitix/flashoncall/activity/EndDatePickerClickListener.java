/*
 * Opens a dark-themed date picker for SettingsActivity's end date. The picker starts at the stored
 * toYear/toMonth/toDay, and the activity itself receives the chosen date.
 */
package com.syvitix.flashoncall.activity;

import android.util.Log;
import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

class EndDatePickerClickListener implements View.OnClickListener {
    final SettingsActivity activity;

    EndDatePickerClickListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // Both pickers report to the same activity callback, so this flag tells it that the coming
        // result is the end date.
        activity.pickingFromDate = false;
        Calendar now = Calendar.getInstance();
        Log.e("month", "" + activity.toMonth);
        // toMonth is stored 1-based but the picker takes a 0-based month, so 3 (March) is passed
        // as 2.
        DatePickerDialog dpd = DatePickerDialog.newInstance(activity, activity.toYear, activity.toMonth - 1,
                activity.toDay);
        dpd.setThemeDark(true);
        // Dates before today cannot be picked.
        dpd.setMinDate(now);
        dpd.show(activity.getFragmentManager(), "Datepickerdialog");
    }
}
