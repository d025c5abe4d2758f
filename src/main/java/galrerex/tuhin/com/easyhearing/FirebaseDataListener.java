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

/**
 * Fills the ad card from the children of "earmate_ad", matched against "headline", "description",
 * "icon" and "link". Other entries are only logged.
 */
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

        // If "earmate_ad" is absent, the snapshot has no children, so the loop below does nothing
        // and the views keep their current content.
        DataSnapshot x = dataSnapshot.child("earmate_ad");

        Log.d("firebase_data", String.valueOf(x.getChildrenCount()));

        try {
            Iterator<DataSnapshot> iterator = x.getChildren().iterator();
            while (iterator.hasNext()) {
                // a failing child is skipped, the remaining ones are still read
                try {
                    DataSnapshot y = iterator.next();
                    // Each comparison has its own try. An exception in one branch still lets the
                    // remaining branches run for the same child.
                    try {
                        if (y.getKey().equals("headline")) {
                            headlineView.setText(String.valueOf(y.getValue()));
                        }
                    } catch (Exception asd) {
                    }
                    try {
                        if (y.getKey().equals("description")) {
                            Log.d("child_count_val2", String.valueOf(y.getValue()));
                            descriptionButton.setText(String.valueOf(y.getValue()));
                        }
                    } catch (Exception asd) {
                    }
                    try {
                        if (y.getKey().equals("icon")) {
                            String url = String.valueOf(y.getValue());
                            // Stays null when the string is not a valid URL. In that case no
                            // download starts and only the stack trace is printed.
                            URL wikipediaLogoURL = null;
                            try {
                                wikipediaLogoURL = new URL(url);
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                            try {
                                if (wikipediaLogoURL != null) {
                                    // Every matching child starts its own thread. When several
                                    // arrive, the last download to finish decides the shown
                                    // bitmap.
                                    new Thread(new IconDownloader(this, wikipediaLogoURL)).start();
                                }
                            } catch (NullPointerException ne) {
                            }
                        }
                    } catch (Exception asd) {
                    }
                    try {
                        if (y.getKey().equals("link")) {
                            String link = String.valueOf(y.getValue());
                            // Replaces any earlier click listener, so the last matching child seen
                            // wins.
                            descriptionButton.setOnClickListener(new LinkClickListener(this, link));
                        }
                    } catch (Exception asd) {
                    }

                    Log.d("child_count", String.valueOf(y.getChildrenCount()));
                    Log.d("child_count_val", String.valueOf(y.getValue()));
                } catch (Exception childError) {
                }
            }
        } catch (Exception ars) {
        }
    }


    @Override
    public void onCancelled(DatabaseError databaseError) {
        Log.d("firebase_data", databaseError.getMessage());
        Log.d("firebase_data", "error");
    }
}
