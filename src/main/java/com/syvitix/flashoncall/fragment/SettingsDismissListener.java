/*
 * Opens the system accessibility settings when the intro dialog is dismissed, using request code
 * 1. HomeFragment.onActivityResult matches that code, checks whether the notification service is
 * now enabled and, if so, turns on the message flag.
 */
package com.syvitix.flashoncall.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class SettingsDismissListener implements DialogInterface.OnDismissListener {

    final HomeFragment home;

    SettingsDismissListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        home.startActivityForResult(intent, 1);
    }
}
