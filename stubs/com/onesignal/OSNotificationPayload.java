// Stand-in for the push SDK's OSNotificationPayload, which is not served: a push's title and body.
package com.onesignal;

public class OSNotificationPayload {
    public final String title;
    public final String body;

    OSNotificationPayload(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
