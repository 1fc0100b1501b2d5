/*
 * Posted when the user turns the DnD switch on, this fills both date labels and both time labels
 * with the current moment. It uses the "dd/MM/yyyy" and 12-hour "hh:mm a" forms that saveSettings
 * stores and loadSettings splits apart. It then schedules ScrollToDndRunnable 200 ms later on a
 * Handler bound to the current thread's looper.
 */
package com.syvitix.flashoncall.fragment;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DefaultDateTimeFiller implements Runnable {
    final SettingsFragment fragment;

    DefaultDateTimeFiller(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Date currentDate = Calendar.getInstance().getTime();
        SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm a");
        String date = dateformat.format(currentDate);
        String time = timeformat.format(currentDate);
        SettingsFragment.tvDateFrom
                .setText("" + date);
        SettingsFragment.tvDateTo
                .setText("" + date);
        SettingsFragment.tvTimeFrom
                .setText("" + time);
        SettingsFragment.tvTimeTo
                .setText("" + time);
        new Handler().postDelayed(new ScrollToDndRunnable(this), 200);
    }
}
