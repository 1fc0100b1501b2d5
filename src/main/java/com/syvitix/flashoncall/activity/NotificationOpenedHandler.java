/*
 * Receives OneSignal notification-open events for MainApplication. When the notification carries a
 * launch URL, it opens that URL with a VIEW intent started from the application context. If no
 * activity takes the URL directly, it tries again through a system chooser.
 */
package com.syvitix.flashoncall.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    final MainApplication application;

    public NotificationOpenedHandler(MainApplication mainApplication) {
        application = mainApplication;
    }

    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        // This gets called when a notification is opened.

        String launchUrl = result.notification.payload.launchURL;

        Log.e("launchURL", "0------->" + launchUrl);

        // Notifications without a launch URL are ignored here.
        if (launchUrl != null) {
            Log.d("", "Launch URL: " + launchUrl);
            // Open in your native internet browser.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(launchUrl));
                // NEW_TASK is needed because the intent is started from the application context
                // rather than from an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                application.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // No app takes the link: the system chooser says so instead of the same start
                // failing again.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(launchUrl));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The chooser intent needs its own NEW_TASK flag, since the flags on the wrapped
                // intent do not apply to starting the chooser.
                application.startActivity(Intent.createChooser(i, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    }
}
