/*
 * Toggles the message-notification service from a click in MainActivity, using the stored boolean
 * under PrefsHelper.msgServiceStartKey as its on/off state. When the flag is on, the service is
 * stopped, the icon is set inactive and the flag is cleared. When the flag is off, the service
 * starts only if the accessibility service is already enabled; otherwise the user is sent to the
 * system accessibility settings.
 */
package com.syvitix.flashoncall.activity;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.syvitix.flashoncall.R;
import com.syvitix.flashoncall.accessibility.NotificationAccessibilityService;
import com.syvitix.flashoncall.settings.PrefsHelper;

class AccessibilityToggleListener implements View.OnClickListener {

    final MainActivity activity;

    AccessibilityToggleListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        if (PrefsHelper.getBoolean(activity.getApplicationContext(), PrefsHelper.msgServiceStartKey)) {
            Log.e("iv_active_msg", "deactivate");
            activity.stopService(new Intent(activity, NotificationAccessibilityService.class));
            activity.activeMsgIcon.setImageResource(R.drawable.ic_deactive);
            PrefsHelper.putBoolean(activity.getApplicationContext(), PrefsHelper.msgServiceStartKey, false);

        } else {
            // The component name is built as package + "/." + accessibilityServiceType + "." + the
            // service's simple class name, and it has to match the enabled-service entry for this
            // check to pass.
            if (activity.isAccessibilityServiceEnabled(activity.getApplicationContext(), activity.getPackageName() + "/." + activity.accessibilityServiceType + "." + NotificationAccessibilityService.class.getSimpleName())) {
                Log.e("allowed", "allowed");
                activity.startService(new Intent(activity, NotificationAccessibilityService.class));
                activity.activeMsgIcon.setImageResource(R.drawable.ic_active);
                PrefsHelper.putBoolean(activity.getApplicationContext(), PrefsHelper.msgServiceStartKey, true);
            } else {
                Log.e("allowed", "not allowed");
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // The flag stays false here, so the next click checks the permission again.
                // Request code 1 identifies this request when the result comes back.
                activity.startActivityForResult(intent, 1);
            }
        }

        // Runs on every branch, including the settings redirect, so the status icons follow the
        // stored flags.
        activity.updateStatusIcons();
    }
}
