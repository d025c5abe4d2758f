/*
 * Tests the house-ad card fed from the in-memory database stub. A full earmate_ad node fills the
 * headline, the description button and the icon, whose bitmap loads off the main thread, and
 * clicking the description opens the link. A node under another key, or an icon that isn't a URL,
 * leaves the card as the layout has it. Each test writes the tree before launching and clears it
 * afterwards, because the database instance is shared between tests.
 */
package galrerex.tuhin.com.easyhearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final DatabaseReference database = FirebaseDatabase.getInstance().getReference();

    @After
    public void emptyTheDatabase() {
        database.setValue(null);
    }

    private MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void cardShowsTheAdFromTheDatabaseAndOpensItsLink() throws Exception {
        // A 4x4 PNG in a temporary file gives the icon a file: URI, so the load needs no network.
        File icon = folder.newFile("icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        database.setValue(Map.of("earmate_ad", Map.of("headline", "Hear better", "description", "Try it",
                "icon", icon.toURI().toString(), "link", "https://example.com/hearing")));

        MainActivity activity = launch();
        assertEquals("Hear better", ((TextView) activity.findViewById(R.id.headline)).getText().toString());
        Button description = activity.findViewById(R.id.description);
        assertEquals("Try it", description.getText().toString());
        // Polls for up to 100 times 50 ms, five seconds, for the bitmap that the background load
        // sets.
        for (int wait = 0; wait < 100 && activity.bitmap == null; wait++) {
            Thread.sleep(50);
        }
        assertNotNull(activity.bitmap);
        // Runs pending main-thread work, so the icon view shows the bitmap before it is compared.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView iconView = activity.findViewById(R.id.icon);
        assertSame(activity.bitmap, ((BitmapDrawable) iconView.getDrawable()).getBitmap());

        description.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/hearing", opened.getDataString());
    }

    @Test
    public void cardKeepsItsContentWithoutAnAdOrWithAnIconThatIsNoUrl() {
        // Only earmate_ad is read, so this node leaves the headline at its string resource.
        database.setValue(Map.of("other_ad", Map.of("headline", "Not ours")));
        MainActivity activity = launch();
        TextView headline = activity.findViewById(R.id.headline);
        assertEquals(activity.getString(R.string.ad_headline), headline.getText().toString());

        database.setValue(Map.of("earmate_ad", Map.of("icon", "no url here")));
        // Delivers the changed value to the listener on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(((ImageView) activity.findViewById(R.id.icon)).getDrawable());
        assertNull(activity.bitmap);
    }
}
