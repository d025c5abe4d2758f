package galrerex.tuhin.com.easyhearing;

import androidx.core.app.NotificationCompat;

import java.math.BigInteger;

class NotificationCustomizer implements NotificationCompat.Extender {
    final MainActivity.NotificationExtenderBareBonesExample extender;

    NotificationCustomizer(MainActivity.NotificationExtenderBareBonesExample extender) {
        this.extender = extender;
    }

    @Override
    public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
        // 0xFF00FF00 is 4278255360, which is above Integer.MAX_VALUE, so Integer.parseInt would
        // throw. intValue() keeps the same 32 bits as -16711936.
        builder.setColor(new BigInteger("FF00FF00", 16).intValue());
        return builder;
    }
}
