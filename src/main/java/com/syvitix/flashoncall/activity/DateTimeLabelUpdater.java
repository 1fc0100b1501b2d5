/*
 * Fills SettingsActivity's from/to date and time labels with the current moment. It then posts
 * ScrollToBottomRunnable to run 200 ms later.
 */
package com.syvitix.flashoncall.activity;

import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateTimeLabelUpdater implements Runnable {
    final SettingsActivity activity;

    DateTimeLabelUpdater(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void run() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat currentDate = new SimpleDateFormat("dd/MM/yyyy");
        // hh with a gives a 12-hour clock, e.g. 14:05 is shown as 02:05 PM. The date reads as
        // day/month/year, e.g. 05/03/2024.
        SimpleDateFormat currentTime = new SimpleDateFormat("hh:mm a");

        String dateInString = currentDate.format(date);
        String timeInString = currentTime.format(date);


        activity.dateFromText.setText("" + dateInString);
        activity.dateToText.setText("" + dateInString);
        activity.timeFromText.setText("" + timeInString);
        activity.timeToText.setText("" + timeInString);
        // new Handler() binds to the calling thread's looper, so the scroll runs on that same
        // thread after the delay.
        new Handler().postDelayed(new ScrollToBottomRunnable(this), 200);
    }
}
