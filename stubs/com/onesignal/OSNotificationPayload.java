// Stand-in for the push service's notification payload: the fields the app reads.
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
