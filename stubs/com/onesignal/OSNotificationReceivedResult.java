// Stand-in for the push SDK's OSNotificationReceivedResult, which is not served: the push that
// arrived.
package com.onesignal;

public class OSNotificationReceivedResult {
    /**
     * Lacks OneSignal's isAppInFocus and restoring fields.
     */
    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(String title, String body) {
        payload = new OSNotificationPayload(title, body);
    }
}
