/*
 * UI-thread step that puts the activity's shared bitmap, written by IconDownloader, into the
 * listener's icon view.
 */
package galrerex.tuhin.com.easyhearing;

class ImageViewUpdater implements Runnable {
    final IconDownloader downloader;

    ImageViewUpdater(IconDownloader iconDownloader) {
        this.downloader = iconDownloader;
    }

    @Override
    public void run() {
        downloader.parent.iconView.setImageBitmap(downloader.parent.activity.bitmap);
    }
}
