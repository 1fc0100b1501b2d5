package com.syvitix.flashoncall.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.onesignal.ar;
import com.onesignal.bs;

/**
 * Opens a view intent for launchUrl when there is one. A null launchUrl does nothing.
 */
public class NotificationOpenedHandler implements bs {
    final MainApplication application;

    public NotificationOpenedHandler(MainApplication mainApplication) {
        application = mainApplication;
    }

    @Override
    public void a(ar result) {
        // This gets called when a notification is opened.

        String launchUrl = result.a.d.i;
        String messageBody = result.a.d.e;

        Log.e("launchURL", "0------->" + launchUrl);

        if (launchUrl != null) {
            Log.d("", "Launch URL: " + launchUrl);
            // Open in your native internet browser.
            try {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(launchUrl));
                // FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application
                // context rather than an Activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                application.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(launchUrl));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                application.startActivity(i);
            }
        }
    }
}
