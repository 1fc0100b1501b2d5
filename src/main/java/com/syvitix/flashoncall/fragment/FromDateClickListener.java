package com.syvitix.flashoncall.fragment;

import android.view.View;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;

/**
 * Marks the pick as the start date and opens a picker at the last start date, from today on. The
 * tag must match the one looked up in onResume().
 */
class FromDateClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    FromDateClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.pickingDateFrom = true;
        DatePickerDialog dpd = DatePickerDialog.newInstance(fragment, fragment.yearFrom, fragment.monthFrom - 1, fragment.dayFrom);
        dpd.setThemeDark(true);
        dpd.setMinDate(Calendar.getInstance());
        dpd.show(fragment.getActivity().getFragmentManager(), "Datepickerdialog");
    }
}
