/*
 * Runs when the message icon is tapped. If the message flag is on, it stops the notification
 * service and clears the flag. If the flag is off and accessibility access is already enabled, it
 * starts the service and sets the flag. Otherwise it shows the intro dialog, whose dismissal leads
 * to settings and then to HomeFragment.onActivityResult. updateStates then syncs both icons.
 */
package com.syvitix.flashoncall.fragment;

import android.content.Intent;
import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

class MessageIconClickListener implements View.OnClickListener {

    final HomeFragment home;

    MessageIconClickListener(HomeFragment home) {

        this.home = home;
    }

    @Override
    public void onClick(View v) {

        if (PrefsHelper.getBoolean(home.getContext(), PrefsHelper.msgServiceStartKey)) {
            home.getActivity().stopService(new Intent(home.getActivity(), NotificationAccessibilityService.class));
            home.messageIcon.setImageResource(R.drawable.ic_deactive);
            PrefsHelper.putBoolean(home.getContext(), PrefsHelper.msgServiceStartKey, false);
        } else {
            // Builds the same service id as HomeFragment; the strings must match exactly for the
            // check to find the service.
            if (!home.isAccessibilityServiceEnabled(home.getContext(),
                    home.getActivity().getPackageName() + "/." + home.accessibilityTag + "." + NotificationAccessibilityService.class.getSimpleName())) {
                // The flag stays off here; only onActivityResult turns it on once the service is
                // confirmed enabled.
                home.showIntroDialog();
            } else {
                home.getActivity().startService(new Intent(home.getActivity(), NotificationAccessibilityService.class));
                home.messageIcon.setImageResource(R.drawable.ic_active);
                PrefsHelper.putBoolean(home.getContext(), PrefsHelper.msgServiceStartKey, true);
            }
        }

        // Runs on every path, including right after the dialog is shown, so the icons are redrawn
        // from the stored flags.
        home.updateStates();
    }
}
