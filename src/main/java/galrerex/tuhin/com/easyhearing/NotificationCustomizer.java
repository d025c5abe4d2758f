/*
 * NotificationCompat extender that sets the notification colour to green on the given builder. It
 * returns that same builder, so it fits into a Builder.extend chain.
 */
package galrerex.tuhin.com.easyhearing;

import android.graphics.Color;

import androidx.core.app.NotificationCompat;

class NotificationCustomizer implements NotificationCompat.Extender {
    final MainActivity.NotificationExtenderBareBonesExample extender;

    NotificationCustomizer(MainActivity.NotificationExtenderBareBonesExample extender) {
        this.extender = extender;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        builder.setColor(Color.GREEN);
        return builder;
    }
}
