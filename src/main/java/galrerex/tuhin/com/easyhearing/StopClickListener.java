/*
 * Stop button handler. It ends recording on the current AudioThread, resets the recording state,
 * cancels all notifications, releases the shared equalizer and restores the start button.
 */
package galrerex.tuhin.com.easyhearing;

import android.app.NotificationManager;
import android.content.Context;
import android.media.audiofx.Equalizer;
import android.util.Log;
import android.view.View;

class StopClickListener implements View.OnClickListener {
    final MainActivity activity;

    StopClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.audioThread.stopRecording();
        MainActivity.recordingState = 0;
        try {
            activity.notificationManager =
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            activity.notificationManager.cancelAll();
        } catch (Exception e) {
            Log.d("ear_err", e.toString());
        }
        // A released Equalizer cannot be used again, and the static field still points to it after
        // this call.
        Equalizer equalizer = MainActivity.equalizer;
        if (equalizer != null) {
            equalizer.release();
        }
        activity.startButton.setVisibility(View.VISIBLE);
        activity.stopButton.setVisibility(View.INVISIBLE);
        // A Java Thread cannot be started twice, so a new unstarted thread replaces the old one
        // for StartClickListener to start.
        MainActivity.audioThread = activity.new AudioThread();
        activity.resetEqualizerButton.setEnabled(false);
    }
}
