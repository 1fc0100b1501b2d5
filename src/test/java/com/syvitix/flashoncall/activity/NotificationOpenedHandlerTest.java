/*
 * Tests what happens when the user opens a push notification. A bare OSNotificationOpenResult
 * carrying only a launch URL is handed to OneSignal.handleNotificationOpened, and the test checks
 * which activity the application starts. With no URL nothing starts. With a URL a VIEW intent
 * starts, or a system chooser when nothing resolves the VIEW intent. Either way it carries
 * FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from a non-activity
 * context.
 */
package com.syvitix.flashoncall.activity;

import static com.syvitix.flashoncall.TestSupport.onlyTheseIntentsResolve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push notification opened by the user, handed on by the push service.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationOpenedHandlerTest {
    /**
     * Builds only the objects the handler reads: the notification, its payload and the payload's
     * launchURL, which may be null.
     */
    private static OSNotificationOpenResult opened(String launchUrl) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.launchURL = launchUrl;
        return result;
    }

    @Test
    public void openedNotificationOpensItsLaunchUrlAsANewTaskAndNoUrlOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        OneSignal.handleNotificationOpened(opened(null));
        assertNull(shadowOf(app).getNextStartedActivity());

        OneSignal.handleNotificationOpened(opened("https://example.org/news"));
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/news", view.getDataString());
        // Tests the NEW_TASK bit by masking, since other flags may be set as well.
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void linkThatNoInstalledAppOpensGoesToTheSystemChooser() {
        Application app = RuntimeEnvironment.getApplication();
        // Only ACTION_CHOOSER resolves, so the VIEW intent for the link has no handler, and the
        // handler falls back to a chooser that wraps it.
        onlyTheseIntentsResolve(new Intent(Intent.ACTION_CHOOSER));

        OneSignal.handleNotificationOpened(opened("https://example.org/news"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("https://example.org/news", ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }
}
