/*
 * Builds the equaliser screen: it restores five band bars from preferences, wires the bars and
 * buttons, then starts the ad overlay, the policy and push dialogs and the Firebase card.
 * AudioThread.run registers itself as Record's session listener and starts the Record foreground
 * service. When Record reports an audio session id, the static equalizer and a Visualizer are
 * created on it and the bars are enabled. Bar moves map progress 0 to 100 onto the equaliser's
 * level range and are saved as store_data_1 to store_data_5; the loudness bar sets the voice-call
 * volume instead. The static fields are shared with Record, the capture listener and the tests, so
 * one session exists at a time.
 */
package galrerex.tuhin.com.easyhearing;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationReceivedResult;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/**
 * The launcher: an ad overlay first, then the equaliser screen that plays the microphone back.
 */
public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    static AudioThread audioThread;
    /**
     * Null until Record reports a session, so applySeekBarLevel returns early and bar moves made
     * before that are only stored.
     */
    static Equalizer equalizer;
    static VisualizerView visualizerView;
    static int recordingState = 0;
    // The last push's title and body, shown by PolicyDialogTask.
    static String notificationTitle = "";
    static String notificationBody = "";

    int counter = 0;
    InterstitialAd interstitialAd;
    LinearLayout mainLayout;
    SeekBar band1SeekBar;
    SeekBar band2SeekBar;
    SeekBar band3SeekBar;
    SeekBar band4SeekBar;
    SeekBar band5SeekBar;
    SeekBar loudnessSeekBar;
    Button startButton;
    Button stopButton;
    Button resetEqualizerButton;
    LockableScrollView scrollView;
    SharedPreferences preferences;
    SharedPreferences.Editor prefsEditor;
    NotificationManager notificationManager;
    Bitmap bitmap;
    Activity context;
    /**
     * The order fixes the mapping: the bar at index i drives equaliser band i and is stored under
     * store_data_(i+1).
     */
    private List<SeekBar> bandSeekBars;
    private PolicyReceiver policyReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        LinearLayout adLayout = findViewById(R.id.adLayout);
        mainLayout = findViewById(R.id.mainLayout);
        scrollView = findViewById(R.id.scrollView);
        visualizerView = findViewById(R.id.visualizerView);
        band1SeekBar = findViewById(R.id.band1SeekBar);
        band2SeekBar = findViewById(R.id.band2SeekBar);
        band3SeekBar = findViewById(R.id.band3SeekBar);
        band4SeekBar = findViewById(R.id.band4SeekBar);
        band5SeekBar = findViewById(R.id.band5SeekBar);
        loudnessSeekBar = findViewById(R.id.loudnessSeekBar);
        startButton = findViewById(R.id.startButton);
        stopButton = findViewById(R.id.stopButton);
        resetEqualizerButton = findViewById(R.id.resetEqualizerButton);

        preferences = getSharedPreferences("hearing_aid_equalizer", MODE_PRIVATE);
        bandSeekBars = Arrays.asList(band1SeekBar, band2SeekBar, band3SeekBar, band4SeekBar, band5SeekBar);
        // Progress is restored before the listener is attached, so restoring fires no
        // onProgressChanged and writes nothing back; 50, the middle, is used for a band never
        // stored.
        for (SeekBar seekBar : bandSeekBars) {
            seekBar.setProgress(preferences.getInt(storeKey(seekBar), 50));
            seekBar.setOnSeekBarChangeListener(this);
        }
        loudnessSeekBar.setOnSeekBarChangeListener(this);
        startButton.setOnClickListener(new StartClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        resetEqualizerButton.setOnClickListener(new ResetSeekBarsListener(this));
        audioThread = new AudioThread();
        // The bars stay disabled until a session starts.
        new DisableButtonsRunnable(audioThread).run();

        // Set by the consent dialog's checkbox (LaunchOverlayTest ticks it). AdLoadListener gets
        // it; when true, no dialog shows on a failed ad, and a loaded ad shows one only if
        // RECORD_AUDIO is missing.
        boolean policyFree = getSharedPreferences("hearing_aid_policy", MODE_PRIVATE)
                .getBoolean("showPolicyFreeVersion", false);
        policyReceiver = new PolicyReceiver(this);
        // Registered as not exported, for the app's own broadcasts with this action; onDestroy
        // unregisters it, so this registration must have run.
        ContextCompat.registerReceiver(this, policyReceiver,
                new IntentFilter("galrerex.tuhin.com.easyhearing.CustomDialogClass"), ContextCompat.RECEIVER_NOT_EXPORTED);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new AdLoadListener(this, adLayout, new AgreeDialog(this), policyFree));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        Timer adTimer = new Timer();
        // Ticks once a second, starting after one second; LaunchOverlayTest shows the overlay
        // hiding on the tick that finds counter at 6.
        adTimer.schedule(new AdCounterTask(this, adLayout, adTimer), 1000, 1000);
        // Runs once, three seconds after launch, on the Timer's own thread rather than the main
        // thread.
        new Timer().schedule(new PolicyDialogTask(this), 3000);

        // Listens on the database root; HouseAdTest shows the card filled from the earmate_ad
        // node, with the layout's text kept when that node is missing.
        FirebaseDatabase.getInstance().getReference().addValueEventListener(new FirebaseDataListener(this,
                findViewById(R.id.headline), findViewById(R.id.description), findViewById(R.id.icon)));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(policyReceiver);
        super.onDestroy();
    }

    private String storeKey(SeekBar bandSeekBar) {
        // For example, band3SeekBar is at index 2 and gives "store_data_3". A bar not in the list
        // gives index -1 and "store_data_0", but loudness returns before this is used.
        return "store_data_" + (bandSeekBars.indexOf(bandSeekBar) + 1);
    }

    /** Sets the bar's band to its progress, 0 to 100 across the equaliser's level range. */
    void applySeekBarLevel(SeekBar seekBar, int progress) {
        int band = bandSeekBars.indexOf(seekBar);
        // Also guards a device whose equaliser has fewer bands than the five bars; those extra
        // bars are simply ignored.
        if (equalizer == null || band < 0 || band >= equalizer.getNumberOfBands()) {
            return;
        }
        short[] range = equalizer.getBandLevelRange();
        // The sum is computed in int, so there is no short overflow before the cast. For the range
        // -1500..1500 with progress 50: -1500 + 3000*50/100 = 0; progress 100 gives 1500; progress
        // 33 gives -1500 + 990 = -510.
        equalizer.setBandLevel((short) band, (short) (range[0] + (range[1] - range[0]) * progress / 100));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar == loudnessSeekBar) {
            // Record plays on the voice-call stream.
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            // For example, a maximum of 5 and progress 50 give 250/100 = 2, truncated. Flags 0
            // show no volume UI. Loudness is never stored in preferences.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, progress * maxVolume / 100, 0);
            return;
        }
        applySeekBarLevel(seekBar, progress);
        // fromUser is ignored, so setProgress calls from code are saved as well; this is how
        // Reset's 50s get stored. apply writes in the background.
        prefsEditor = preferences.edit();
        prefsEditor.putInt(storeKey(seekBar), progress);
        prefsEditor.apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        scrollView.setScrollingEnabled(false);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        scrollView.setScrollingEnabled(true);
    }

    /**
     * Starts the Record service and, once it has an audio session, puts the equaliser and the
     * waveform capture on it.
     */
    class AudioThread extends Thread implements Record.AudioSessionListener {
        /**
         * Inside the Thread, this is the thread, so the Intents need the enclosing activity as
         * their Context.
         */
        final MainActivity activity = MainActivity.this;
        /**
         * Null until a session id arrives; stopRecording checks for that.
         */
        Visualizer visualizer;

        @Override
        public void run() {
            // The listener is set before the service starts, so it is already in place when Record
            // reports the session id.
            Record.setListener(this);
            // Returns at once and run() then ends; the Record service, not this thread, keeps the
            // audio going. HearingTest joins the thread to see the queued intent.
            ContextCompat.startForegroundService(activity, new Intent(activity, Record.class));
            recordingState = 1;
        }

        /** Called on Record's worker thread. */
        @Override
        public void onAudioSessionId(int audioSessionId) {
            equalizer = new Equalizer(0, audioSessionId);
            equalizer.setEnabled(true);
            // Applies each bar's current progress to the new equaliser, so levels set or restored
            // before the session take effect now.
            for (SeekBar seekBar : bandSeekBars) {
                applySeekBarLevel(seekBar, seekBar.getProgress());
            }
            visualizer = new Visualizer(audioSessionId);
            // Captures the waveform (true) and not the FFT (false), at half the highest rate the
            // platform allows.
            visualizer.setDataCaptureListener(new VisualizerCaptureListener(this),
                    Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
            // This runs on Record's worker thread, so enabling the bars is posted to the UI
            // thread.
            runOnUiThread(new EnableButtonsRunnable(this));
        }

        void stopRecording() {
            stopService(new Intent(activity, Record.class));
            if (visualizer != null) {
                visualizer.release();
            }
            runOnUiThread(new DisableButtonsRunnable(this));
        }
    }

    /** Shows each incoming push as a notification and keeps it for the push dialog. */
    public static class NotificationExtenderBareBonesExample extends NotificationExtenderService {
        @Override
        protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
            notificationTitle = receivedResult.payload.title;
            notificationBody = receivedResult.payload.body;
            // OneSignal displays nothing of its own when this returns true; displayNotification
            // shows the push with NotificationCustomizer applied, which PushTest sees as a green
            // notification.
            OverrideSettings overrideSettings = new OverrideSettings();
            overrideSettings.extender = new NotificationCustomizer(this);
            displayNotification(overrideSettings);
            return true;
        }
    }
}
