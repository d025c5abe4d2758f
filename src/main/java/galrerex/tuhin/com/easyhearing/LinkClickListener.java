/*
 * Click handler that opens the stored link with an ACTION_VIEW intent started from the listener's
 * activity. If no installed app handles the Uri, startActivity throws ActivityNotFoundException.
 */
package galrerex.tuhin.com.easyhearing;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class LinkClickListener implements View.OnClickListener {
    final FirebaseDataListener listener;
    final String link;

    LinkClickListener(FirebaseDataListener firebaseDataListener, String link) {
        this.listener = firebaseDataListener;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        listener.activity.startActivity(intent);
    }
}
