/*
 * Opens the start-date picker at the activity's stored start date; the activity itself receives
 * the picked date.
 */
package com.syvitix.flashoncall.activity;

import android.util.Log;
import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

class StartDatePickerClickListener implements View.OnClickListener {
  private final SettingsActivity activity;

  StartDatePickerClickListener(SettingsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Set before showing, so the activity's date callback knows this pick is the start date.
    activity.pickingFromDate = true;
    Calendar now = Calendar.getInstance();
    Log.e("month", activity.fromMonth + "");
    // The picker counts months from 0, so the stored month goes in one lower.
    DatePickerDialog dpd =
        DatePickerDialog.newInstance(activity, activity.fromYear, activity.fromMonth - 1, activity.fromDay);
    dpd.setThemeDark(true);
    // Days before today cannot be picked.
    dpd.setMinDate(now);
    dpd.show(activity.getFragmentManager(), "Datepickerdialog");
  }
}
