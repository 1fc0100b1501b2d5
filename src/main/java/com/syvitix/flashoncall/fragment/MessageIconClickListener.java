package com.syvitix.flashoncall.fragment;

import android.content.Intent;
import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

/**
 * Turning message alerts on requires the accessibility service to be enabled. If it is not, the
 * intro dialog is shown and the flag stays false. The fragment's result handler sets it later,
 * once the service is enabled.
 */
class MessageIconClickListener implements View.OnClickListener {

    final HomeFragment home;

    MessageIconClickListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onClick(View v) {

        if (PrefsHelper.getBoolean(home.g(), PrefsHelper.KEY_MESSAGE_ALERT)) {
            // Turning off stops the service and clears the flag, whatever the accessibility
            // setting is.
            home.h().stopService(new Intent(home.h(), NotificationAccessibilityService.class));
            home.messageIcon.setImageResource(R.drawable.ic_deactive);
            PrefsHelper.putBoolean(home.g(), PrefsHelper.KEY_MESSAGE_ALERT, false);
        } else {
            if (!home.isAccessibilityServiceEnabled(home.g(),
                    home.h().getPackageName() + "/." + home.accessibilityTag + "." + NotificationAccessibilityService.class.getSimpleName())) {
                home.showIntroDialog();
            } else {
                home.h().startService(new Intent(home.h(), NotificationAccessibilityService.class));
                home.messageIcon.setImageResource(R.drawable.ic_active);
                PrefsHelper.putBoolean(home.g(), PrefsHelper.KEY_MESSAGE_ALERT, true);
            }
        }

        // Runs on every path, so icons and services are resynced even while the intro dialog is
        // open.
        home.updateStates();
    }
}
