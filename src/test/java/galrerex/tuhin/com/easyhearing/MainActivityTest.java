/*
 * Checks launch. Right after create, the ad overlay is visible and the main layout hidden. After
 * the rest of the lifecycle and an idle main looper, the stubbed ad has failed, the overlay is
 * gone, and the bars show their stored values, or 50 for a band never stored.
 */
package galrerex.tuhin.com.easyhearing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launchShowsTheOverlayThenTheMainScreenWithStoredBands() {
        // Seeded before create, because onCreate reads the values once.
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("hearing_aid_equalizer", Context.MODE_PRIVATE).edit()
                .putInt("store_data_1", 10).putInt("store_data_3", 70).commit();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.INVISIBLE, activity.mainLayout.getVisibility());

        controller.start().resume().visible();
        // Runs the stub's posted failure callback; the asserts show that it swaps the overlay for
        // the main layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.adLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.mainLayout.getVisibility());
        assertEquals(10, activity.band1SeekBar.getProgress());
        assertEquals(50, activity.band2SeekBar.getProgress());
        assertEquals(70, activity.band3SeekBar.getProgress());
    }
}
