// Stand-in for the push service's opened-notification result: the notification that was opened.
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification;
}
