package com.syvitix.flashoncall.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

/**
 * Marks the pick as the end time and opens a picker with the last end hour and minute. The tag is
 * shared with the start picker.
 */
class ToTimeClickListener implements OnClickListener {
    final SettingsFragment fragment;

    ToTimeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.pickingTimeFrom = false;
        TimePickerDialog tpd = TimePickerDialog.newInstance(this.fragment, this.fragment.hourTo,
                this.fragment.minuteTo, false);
        tpd.setThemeDark(true);
        tpd.show(
                this.fragment.getActivity().getFragmentManager(),
                "Timepickerdialog");
    }
}
