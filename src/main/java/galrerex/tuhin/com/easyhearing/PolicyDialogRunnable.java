/*
 * Shows a PushNotificationDialog built from MainActivity's static notification title and body,
 * only when both are non-empty. PolicyDialogTask posts this runnable to the UI thread.
 */
package galrerex.tuhin.com.easyhearing;

import android.util.Log;

import galrerex.tuhin.com.easyhearing.dialog.PushNotificationDialog;

class PolicyDialogRunnable implements Runnable {
    final PolicyDialogTask timerTask;

    PolicyDialogRunnable(PolicyDialogTask policyDialogTask) {
        this.timerTask = policyDialogTask;
    }

    @Override
    public void run() {
        try {
            // Calling equals on a null title or body throws. The catch below logs that instead of
            // crashing.
            if (!(MainActivity.notificationTitle.equals("") || MainActivity.notificationBody.equals(""))) {
                PushNotificationDialog dialog = new PushNotificationDialog(timerTask.activity.context,
                        MainActivity.notificationBody, MainActivity.notificationTitle);
                dialog.show();
            }
        } catch (Exception e) {
            Log.d("OneSignalExample error", e.toString());
        }
    }
}
