/*
 * Tests what covers the main screen at launch. The stubbed interstitial always fails, so the
 * consent dialog appears; ticking its checkbox stores showPolicyFreeVersion, and Agree asks for
 * RECORD_AUDIO with request code 20 and closes the dialog. With the policy waived, no dialog shows
 * unless a loaded ad finds the permission missing. AdCounterTask hides the overlay on its seventh
 * tick.
 */
package galrerex.tuhin.com.easyhearing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class LaunchOverlayTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences file that MainActivity.onCreate reads for the waiver.
     */
    private final SharedPreferences policy = app.getSharedPreferences("hearing_aid_policy", Context.MODE_PRIVATE);

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the stub's posted onAdFailedToLoad, which shows the consent dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void failedAdShowsTheConsentDialogWhoseAgreeAsksForTheMicrophone() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreeDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.checkbox).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(policy.getBoolean("showPolicyFreeVersion", false));

        dialog.findViewById(R.id.agree_button).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(20, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void waivedPolicyShowsNoDialogUnlessALoadedAdFindsTheMicrophoneMissing() {
        // commit writes at once, so onCreate already reads true.
        policy.edit().putBoolean("showPolicyFreeVersion", true).commit();
        MainActivity activity = launch();
        assertNull(ShadowDialog.getLatestDialog());
        LinearLayout overlay = activity.findViewById(R.id.adLayout);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The stub never loads an ad, so onAdLoaded is called directly.
        new AdLoadListener(activity, overlay, new AgreeDialog(activity), true).onAdLoaded();
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        new AdLoadListener(activity, overlay, new AgreeDialog(activity), true).onAdLoaded();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void seventhTickOfTheCounterHidesTheOverlay() {
        MainActivity activity = launch();
        LinearLayout overlay = activity.findViewById(R.id.adLayout);
        overlay.setVisibility(View.VISIBLE);
        activity.mainLayout.setVisibility(View.INVISIBLE);
        AdCounterTask task = new AdCounterTask(activity, overlay, new Timer());

        // Starting from 0, one tick leaves the overlay showing.
        activity.counter = 0;
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());

        // From 6, the next tick is the seventh, which hides the overlay and shows the main layout.
        activity.counter = 6;
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
    }
}
