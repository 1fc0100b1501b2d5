/*
 * Saves SettingsActivity's settings by passing each click on the view it is attached to to
 * saveSettings.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

class SettingsActionClickListener implements View.OnClickListener {


    final SettingsActivity activity;

    SettingsActionClickListener(SettingsActivity settingsActivity) {

        this.activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.saveSettings();

    }
}
