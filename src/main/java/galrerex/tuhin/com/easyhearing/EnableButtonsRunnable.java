/*
 * Counterpart of DisableButtonsRunnable. It re-enables the five band seek bars and the loudness
 * seek bar, and it also has to run on the UI thread.
 */
package galrerex.tuhin.com.easyhearing;

class EnableButtonsRunnable implements Runnable {
    final MainActivity.AudioThread host;

    EnableButtonsRunnable(MainActivity.AudioThread audioThread) {
        this.host = audioThread;
    }

    @Override
    public void run() {
        host.activity.band1SeekBar.setEnabled(true);
        host.activity.band2SeekBar.setEnabled(true);
        host.activity.band3SeekBar.setEnabled(true);
        host.activity.band4SeekBar.setEnabled(true);
        host.activity.band5SeekBar.setEnabled(true);
        host.activity.loudnessSeekBar.setEnabled(true);
    }
}
