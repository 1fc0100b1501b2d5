package com.syvitix.flashoncall.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Marks the pick as the start time, then opens a picker with the last start hour and minute. The
 * tag must match the one looked up in onResume().
 */
class FromTimeClickListener implements OnClickListener {
    final SettingsFragment fragment;

    FromTimeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pickingTimeFrom = true;
        TimePickerDialog tpd = TimePickerDialog.newInstance(this.fragment,
                this.fragment.hourFrom,
                this.fragment.minuteFrom, false);
        tpd.setThemeDark(true);
        tpd.show(
                this.fragment.getActivity().getFragmentManager(),
                "Timepickerdialog");
    }
}
