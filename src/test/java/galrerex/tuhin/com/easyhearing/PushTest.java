/*
 * Tests push handling. A push given to the extender service is shown as a notification with its
 * title, body and a green colour. Its title and body are kept in MainActivity's statics for the
 * dialog that PolicyDialogTask opens after launch. A push without a title opens no dialog. The
 * statics are cleared after each test because they outlive activities.
 */
package galrerex.tuhin.com.easyhearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import galrerex.tuhin.com.easyhearing.dialog.PushNotificationDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @After
    public void forgetThePush() {
        MainActivity.notificationTitle = "";
        MainActivity.notificationBody = "";
    }

    @Test
    public void pushIsShownGreenAndItsDialogFollowsTheLaunch() throws Exception {
        Robolectric.buildService(MainActivity.NotificationExtenderBareBonesExample.class,
                new Intent().putExtra("title", "Hello").putExtra("body", "New equaliser presets"))
                .create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Notification notification = notifications.get(0);
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New equaliser presets", notification.extras.getString(Notification.EXTRA_TEXT));
        // Opaque green in ARGB, set by NotificationCustomizer.
        assertEquals(0xFF00FF00, notification.color);

        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = null;
        // PolicyDialogTask fires three seconds after launch on a Timer thread, so this sleeps and
        // idles the main looper for up to 100 times 100 ms, ten seconds.
        for (int wait = 0; wait < 100 && !(dialog instanceof PushNotificationDialog); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertTrue(dialog instanceof PushNotificationDialog);
        assertEquals("Hello", ((TextView) dialog.findViewById(R.id.titleNotify)).getText().toString());
        assertEquals("New equaliser presets", ((TextView) dialog.findViewById(R.id.pushMsg)).getText().toString());
        dialog.findViewById(R.id.agree_button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pushWithoutTitleShowsNoDialog() {
        // The title is still empty while a body is present.
        MainActivity.notificationBody = "Body only";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the task directly instead of waiting three seconds for its Timer.
        new PolicyDialogTask(activity).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PushNotificationDialog);
    }
}
