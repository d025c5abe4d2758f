// Stand-in for the push SDK's NotificationExtenderService, which is not served. There is no push
// server: a push arrives as this service's start intent, with its title and body in the extras
// "title" and "body", and is handed to the subclass.
package com.onesignal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public abstract class NotificationExtenderService extends Service {
    static final String CHANNEL_ID = "push";

    public static class OverrideSettings {
        public NotificationCompat.Extender extender;
    }

    private OSNotificationReceivedResult current;
    private int notificationId;

    protected abstract boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        current = new OSNotificationReceivedResult(intent.getStringExtra("title"), intent.getStringExtra("body"));
        notificationId = startId;
        // The return value is ignored, and nothing is shown unless the subclass calls
        // displayNotification, whereas OneSignal shows the push itself when this returns false.
        onNotificationProcessing(current);
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Posts the push being processed, with the given extender applied. */
    protected void displayNotification(OverrideSettings overrideSettings) {
        // Returns nothing here, unlike OneSignal's, which returns an
        // OSNotificationDisplayedResult.
        NotificationManager manager = getSystemService(NotificationManager.class);
        manager.createNotificationChannel(
                new NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(getApplicationInfo().icon)
                .setContentTitle(current.payload.title)
                .setContentText(current.payload.body);
        if (overrideSettings.extender != null) {
            builder.extend(overrideSettings.extender);
        }
        manager.notify(notificationId, builder.build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
