/*
 * Passes clicks to SettingsActivity.onBackPressed, so the view it is attached to acts like the
 * system back key.
 */
package com.syvitix.flashoncall.activity;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity settingsActivity) {

        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
