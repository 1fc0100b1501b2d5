/*
 * Keeps the owning service's screenOff flag current: a screen-off broadcast sets it to true, a
 * screen-on broadcast sets it to false, and any other action leaves it unchanged.
 */
package com.syvitix.flashoncall.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The class is getting the details about
 * is_screen_on or is_screen_off
 */

class ScreenStateReceiver extends BroadcastReceiver {
    final NotificationAccessibilityService service;

    ScreenStateReceiver(NotificationAccessibilityService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("onReceive", "onReceive");
        // Both checks call getAction(), so the intent must carry an action.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            Log.e("Notification ACTION_SCREEN_OFF", "ACTION_SCREEN_OFF");
            service.screenOff = true;
        }
        if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            Log.e("Notification ACTION_SCREEN_ON", "ACTION_SCREEN_ON");
            service.screenOff = false;
        }
    }
}
