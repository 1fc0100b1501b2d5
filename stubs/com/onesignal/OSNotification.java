// Stand-in for the push service's notification: its payload.
package com.onesignal;

public class OSNotification {
    public OSNotificationPayload payload;
}
