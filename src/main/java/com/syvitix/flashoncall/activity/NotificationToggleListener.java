/*
 * Flips the stored call-service flag under PrefsHelper.callServiceStartKey on each click and sets
 * MainActivity's call icon to match. Unlike the message toggle, it starts or stops no service
 * here.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.settings.PrefsHelper;

class NotificationToggleListener implements View.OnClickListener {

    final MainActivity activity;

    NotificationToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (PrefsHelper.getBoolean(activity.getApplicationContext(), PrefsHelper.callServiceStartKey)) {
            activity.activeCallIcon.setImageResource(R.drawable.ic_deactive);
            PrefsHelper.putBoolean(activity.getApplicationContext(), PrefsHelper.callServiceStartKey, false);

        } else {
            activity.activeCallIcon.setImageResource(R.drawable.ic_active);
            PrefsHelper.putBoolean(activity.getApplicationContext(), PrefsHelper.callServiceStartKey, true);
        }
        // Runs after the flag is written, so the status icons show the new value.
        activity.updateStatusIcons();
    }
}
