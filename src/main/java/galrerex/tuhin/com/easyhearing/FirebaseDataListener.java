/*
 * Fills a promo card from a realtime database snapshot, reading the children of earmate_ad keyed
 * headline, description, icon and link. Headline and description become text. The icon URL is
 * fetched on a separate IconDownloader thread and shown later through ImageViewUpdater. The link
 * becomes the description button's click target through LinkClickListener. Each key is handled in
 * its own try block, so an error with one key does not stop the others from being handled.
 */
package galrerex.tuhin.com.easyhearing;

import android.util.Log;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

class FirebaseDataListener implements ValueEventListener {
    final MainActivity activity;
    final TextView headlineView;
    final Button descriptionButton;
    final ImageView iconView;

    FirebaseDataListener(MainActivity activity, TextView headlineView, Button descriptionButton, ImageView iconView) {
        this.activity = activity;
        this.headlineView = headlineView;
        this.descriptionButton = descriptionButton;
        this.iconView = iconView;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        Log.d("firebase_data", "wdsafedwsfe");

        // For a missing path, child() returns an empty snapshot, so when earmate_ad is absent the
        // loop below simply runs zero times.
        DataSnapshot adSnapshot = dataSnapshot.child("earmate_ad");

        Log.d("firebase_data", String.valueOf(adSnapshot.getChildrenCount()));

        try {
            Iterator<DataSnapshot> iterator = adSnapshot.getChildren().iterator();
            while (iterator.hasNext()) {
                // a failing child is skipped, the remaining ones are still read
                try {
                    DataSnapshot child = iterator.next();
                    try {
                        if (child.getKey().equals("headline")) {
                            // getValue() goes through String.valueOf, so numbers and booleans show
                            // as text. A null value shows the text "null".
                            headlineView.setText(String.valueOf(child.getValue()));
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (child.getKey().equals("description")) {
                            Log.d("child_count_val2", String.valueOf(child.getValue()));
                            descriptionButton.setText(String.valueOf(child.getValue()));
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (child.getKey().equals("icon")) {
                            String url = String.valueOf(child.getValue());
                            // If the value is not a valid URL, iconUrl stays null. That skips the
                            // download below rather than ending the loop.
                            URL iconUrl = null;
                            try {
                                iconUrl = new URL(url);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (iconUrl != null) {
                                    // Network reads are not allowed on the main thread, where this
                                    // callback runs, so the download gets its own thread. Passing
                                    // this listener lets the thread reach the activity and the
                                    // icon view.
                                    new Thread(new IconDownloader(this, iconUrl)).start();
                                }
                            } catch (NullPointerException ne) {
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    try {
                        if (child.getKey().equals("link")) {
                            String link = String.valueOf(child.getValue());
                            // The link is kept as a raw string and is only parsed into a Uri when
                            // the button is clicked.
                            descriptionButton.setOnClickListener(new LinkClickListener(this, link));
                        }
                    } catch (Exception ignored) {
                    }

                    Log.d("child_count", String.valueOf(child.getChildrenCount()));
                    Log.d("child_count_val", String.valueOf(child.getValue()));
                } catch (Exception childError) {
                }
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {
        // Called when the read fails or is refused. It only logs, so the card keeps whatever it
        // showed before.
        Log.d("firebase_data", databaseError.getMessage());
        Log.d("firebase_data", "error");
    }
}
