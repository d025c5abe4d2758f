/*
 * Start button handler. It swaps the start button for the stop button, enables the reset button
 * and may start audio processing.
 */
package galrerex.tuhin.com.easyhearing;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final MainActivity activity;

    StartClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        activity.startButton.setVisibility(View.INVISIBLE);
        activity.stopButton.setVisibility(View.VISIBLE);
        activity.resetEqualizerButton.setEnabled(true);

        // A new AudioThread is created and started only when the static field already holds one; a
        // null field starts nothing. StopClickListener always leaves an unstarted thread there.
        if (MainActivity.audioThread != null) {
            MainActivity.audioThread = activity.new AudioThread();
            MainActivity.audioThread.start();
        }
    }
}
