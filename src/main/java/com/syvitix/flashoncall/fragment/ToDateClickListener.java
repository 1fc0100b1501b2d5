package com.syvitix.flashoncall.fragment;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Marks the pick as the end date and opens a picker at the last end date, from today on.
 */
class ToDateClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ToDateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickingDateFrom = false;
        DatePickerDialog dpd = DatePickerDialog.newInstance(fragment, fragment.yearTo, fragment.monthTo - 1, fragment.dayTo);
        dpd.setThemeDark(true);
        dpd.setMinDate(Calendar.getInstance());
        dpd.show(fragment.getActivity().getFragmentManager(), "Datepickerdialog");
    }
}
