/*
 * Runnable that disables the five band seek bars and the loudness seek bar on the activity of the
 * given AudioThread. It touches views, so it has to run on the UI thread.
 */
package galrerex.tuhin.com.easyhearing;

class DisableButtonsRunnable implements Runnable {
    final MainActivity.AudioThread host;

    DisableButtonsRunnable(MainActivity.AudioThread audioThread) {
        this.host = audioThread;
    }

    @Override
    public void run() {
        host.activity.band1SeekBar.setEnabled(false);
        host.activity.band2SeekBar.setEnabled(false);
        host.activity.band3SeekBar.setEnabled(false);
        host.activity.band4SeekBar.setEnabled(false);
        host.activity.band5SeekBar.setEnabled(false);
        host.activity.loudnessSeekBar.setEnabled(false);

    }
}
