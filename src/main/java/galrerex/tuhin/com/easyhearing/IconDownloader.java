/*
 * Background runnable that downloads the icon at url and decodes it into the activity's shared
 * bitmap field. It then posts ImageViewUpdater to the UI thread to display it.
 */
package galrerex.tuhin.com.easyhearing;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class IconDownloader implements Runnable {
    final FirebaseDataListener parent;
    final URL url;

    IconDownloader(FirebaseDataListener firebaseDataListener, URL url) {
        this.parent = firebaseDataListener;
        this.url = url;
    }

    @Override
    public void run() {
        try (InputStream inputStream = this.url.openConnection().getInputStream()) {
            parent.activity.bitmap = BitmapFactory.decodeStream(
                    inputStream
            );
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted even when the download fails. In that case the bitmap keeps its earlier value,
        // and decodeStream yields null for data it cannot decode.
        parent.activity.runOnUiThread(new ImageViewUpdater(this));
    }
}
