/*
 * Robolectric tests of recording. The microphone is faked to return bytes of 7 and every
 * AudioTrack write is watched, so a 7 reaching playback proves the microphone-to-speaker path ran.
 * start() plays the system's part by building the Record service from the intent that the Start
 * click queued. The tests check band levels, stored values, voice-call volume, the waveform
 * reaching VisualizerView and teardown on Stop. Others check that nothing records without
 * RECORD_AUDIO, and that Reset centres and stores every band.
 */
package galrerex.tuhin.com.easyhearing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HearingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counted down on the first write that starts with 7; later countDown calls on a zero latch do
     * nothing.
     */
    private final CountDownLatch played = new CountDownLatch(1);

    @Before
    public void microphoneGivesSevens() {
        // equalizer is static and outlives each test's activity, so it is cleared here; otherwise
        // the permission test could see the one a previous test made.
        MainActivity.equalizer = null;
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Paces the fake read like a blocking one. An interrupt ends the sleep and
                    // reports 0 bytes read instead of throwing.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    return 0;
                }
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                return sizeInBytes;
            }
        });
        ShadowAudioTrack.addAudioDataListener((audioTrack, audioData, format) -> {
            if (audioData.length > 0 && audioData[0] == 7) {
                played.countDown();
            }
        });
    }

    /** Clicks Start and plays the system's part: runs the Record service that the click started. */
    private ServiceController<Record> start(MainActivity activity) throws InterruptedException {
        activity.startButton.performClick();
        // Waits until run() has called startForegroundService, so the intent is in the shadow's
        // started-services queue.
        MainActivity.audioThread.join();
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(Record.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(Record.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void startPlaysTheMicrophoneThroughTheEqualizerAndStopEndsIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(activity.band1SeekBar.isEnabled());
        // No session exists yet, so this is only stored; the band 1 check below shows that
        // onAudioSessionId applied it later.
        activity.band2SeekBar.setProgress(100);

        ServiceController<Record> service = start(activity);
        assertTrue(played.await(5, TimeUnit.SECONDS));
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Ear Mate is running", notification.extras.getString(Notification.EXTRA_TITLE));
        // Runs the EnableButtonsRunnable that onAudioSessionId posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        for (SeekBar bar : new SeekBar[]{activity.band1SeekBar, activity.band5SeekBar, activity.loudnessSeekBar}) {
            assertTrue(bar.isEnabled());
        }
        Equalizer equalizer = MainActivity.equalizer;
        short[] range = equalizer.getBandLevelRange();
        // Band 0 still has the default 50; for a range such as -1500..1500 the mapping gives -1500
        // + 3000*50/100 = 0, the same as the midpoint asserted.
        assertEquals((range[0] + range[1]) / 2, equalizer.getBandLevel((short) 0));
        assertEquals(range[1], equalizer.getBandLevel((short) 1));
        activity.band5SeekBar.setProgress(0);
        assertEquals(range[0], equalizer.getBandLevel((short) 4));
        assertEquals(0, activity.preferences.getInt("store_data_5", -1));
        AudioManager audioManager = app.getSystemService(AudioManager.class);
        activity.loudnessSeekBar.setProgress(100);
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        activity.loudnessSeekBar.setProgress(0);
        assertEquals(0, audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));

        // Android's Visualizer rejects setCaptureSize while enabled, so it is disabled around the
        // change to 8 bytes.
        MainActivity.audioThread.visualizer.setEnabled(false);
        MainActivity.audioThread.visualizer.setCaptureSize(8);
        MainActivity.audioThread.visualizer.setEnabled(true);
        ShadowVisualizer visualizer = shadowOf(MainActivity.audioThread.visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, (byte) 42);
                // 0 is Visualizer.SUCCESS.
                return 0;
            }
        });
        visualizer.triggerDataCapture();
        // The capture listener passes the waveform on to VisualizerView, which keeps it in a
        // private field read by reflection; 42 proves it arrived.
        byte[] shown = ReflectionHelpers.getField(MainActivity.visualizerView, "waveform");
        assertEquals(42, shown[0]);

        activity.stopButton.performClick();
        // Runs the DisableButtonsRunnable that stopRecording posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Record.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Robolectric does not destroy the service on stopService, so the test does it; by then
        // the equaliser is released, as the last assert expects.
        service.destroy();
        assertFalse(Record.isRecording);
        assertFalse(activity.band1SeekBar.isEnabled());
        assertFalse(activity.loudnessSeekBar.isEnabled());
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
    }

    @Test
    public void withoutTheMicrophonePermissionNothingIsRecorded() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServiceController<Record> service = start(activity);
        // Without the permission, Record creates no AudioRecord, reports no session, and equalizer
        // stays null.
        assertFalse(played.await(1, TimeUnit.SECONDS));
        assertNull(service.get().audioRecord);
        assertNull(MainActivity.equalizer);
    }

    @Test
    public void resetPutsEveryBandAtTheMiddleAndStoresIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.band1SeekBar.setProgress(0);
        activity.band4SeekBar.setProgress(90);
        // No service is built, so no session exists and the reset below only moves and stores the
        // bars.
        activity.startButton.performClick();
        activity.resetEqualizerButton.performClick();
        SeekBar[] bands = {activity.band1SeekBar, activity.band2SeekBar, activity.band3SeekBar,
                activity.band4SeekBar, activity.band5SeekBar};
        for (int band = 0; band < bands.length; band++) {
            assertEquals(50, bands[band].getProgress());
            assertEquals(50, app.getSharedPreferences("hearing_aid_equalizer", Context.MODE_PRIVATE)
                    .getInt("store_data_" + (band + 1), -1));
        }
    }
}
