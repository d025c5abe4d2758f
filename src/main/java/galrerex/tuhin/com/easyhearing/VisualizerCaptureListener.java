/*
 * Visualizer callback that passes each captured waveform buffer to the static visualizer view. FFT
 * captures arrive in the empty method below and are ignored.
 */
package galrerex.tuhin.com.easyhearing;

import android.media.audiofx.Visualizer;

class VisualizerCaptureListener implements Visualizer.OnDataCaptureListener {
    final MainActivity.AudioThread host;

    VisualizerCaptureListener(MainActivity.AudioThread audioThread) {
        this.host = audioThread;
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                      int samplingRate) {

        // setWaveform stores the array and calls invalidate, so the actual drawing happens later
        // in onDraw.
        MainActivity.visualizerView.setWaveform(bytes);
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                 int samplingRate) {
    }
}
