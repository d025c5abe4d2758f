/*
 * Runs a foreground Android service that captures microphone audio and plays it straight back on
 * the voice-call stream. onStartCommand posts the notification, then starts a worker thread that
 * opens an 8000 Hz mono 16-bit recorder and player. The thread copies each read buffer to the
 * player while the shared isRecording flag stays true. stopRecording, also called from onDestroy,
 * clears the flag, releases both audio objects and resets the session id. The player's session id
 * is handed to a static listener, which must be set before the service starts.
 */
package galrerex.tuhin.com.easyhearing;

import static android.content.ContentValues.TAG;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class Record extends Service {
	/**
	 * Static and volatile so the worker thread's loop sees a change made from another thread, such
	 * as by stopRecording.
	 */
	public static volatile boolean isRecording = false;

	private void createNotificationChannel() {
		// Notification channels exist only from API 26 (O), so older devices skip straight to the
		// notification.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;

		CharSequence name = getString(R.string.channel_name);
		String description = getString(R.string.channel_description);
		int importance = NotificationManager.IMPORTANCE_DEFAULT;
		// This channel id must match the id given to NotificationCompat.Builder in onStartCommand.
		NotificationChannel channel = new NotificationChannel("ForegroundServiceChannelEARMATE", name, importance);
		channel.setDescription(description);
		NotificationManager notificationManager = getSystemService(NotificationManager.class);
		notificationManager.createNotificationChannel(channel);
	}

	AudioTrack audioTrack;
	AudioRecord audioRecord;
	int warmupCount;
	AudioManager audioManager;
	int audioSessionId;

	interface AudioSessionListener {
		void onAudioSessionId(int audioSessionId);
	}

	/**
	 * Set by the static setter; if still null when the track is created, the callback throws and
	 * the inner catch only logs it.
	 */
	static AudioSessionListener listener;
	static void setListener(AudioSessionListener audioSessionListener) {
		listener = audioSessionListener;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDestroy(){
		super.onDestroy();
		stopRecording();

	}

	public void stopRecording(){
		isRecording = false;
		warmupCount = 0;

		try{
			// A null or failed release is caught and printed; audioSessionId is still reset
			// afterwards.
			this.audioRecord.release();
			this.audioTrack.release();
		}
		catch(Exception e){
			e.printStackTrace();
		}

		audioSessionId = 0;
	}

	@Override
	public int onStartCommand(final Intent intent, int flags, int startId) {
		Log.d(TAG, "record service started");
		isRecording = true;


		// Display Foregroud Service notification
		createNotificationChannel();

		Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

		Notification notification =
				new NotificationCompat.Builder(this, "ForegroundServiceChannelEARMATE")
						.setContentTitle("Ear Mate is running")
						.setContentText("audio capturing from mic")
						.setSmallIcon(R.drawable.final_icon2)
						.setContentIntent(pendingIntent)
						.build();

		// Makes the service foreground with notification id 1 before any audio work starts on the
		// thread.
		startForeground(1, notification);
		// END

		new Thread(new Runnable() {
			public void run() {
				try {
					// give the copy thread audio priority
					Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
					Log.d("VR", "record thread started");


					audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

					if(audioManager != null) {
						audioManager.setMode(AudioManager.MODE_IN_CALL);
					}

					// Minimum recorder buffer in bytes for 8000 Hz mono 16-bit. The same size is
					// used for the read buffer and the track buffer.
					int internalBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

					try {
							if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
								// Without RECORD_AUDIO the worker thread ends here. The service
								// stays in the foreground with no audio running.
								return;
							}
						audioRecord = new AudioRecord(MediaRecorder.AudioSource.CAMCORDER, // maybe i should use VOICE_COMMUNICATION
								8000,
								AudioFormat.CHANNEL_IN_MONO, //single channel
								AudioFormat.ENCODING_PCM_16BIT, // 16 bit per sample
								internalBufferSize);
							audioRecord.startRecording();
					}
					catch(Exception e){
						Log.d("hearing_aid", e.toString());
					}

					// very generous buffer, probably the delay is very small.
					double maxBytes = 160000;

					// this is actually a Byte[] not an Int[]
					byte[] tempAudio = new byte[(int) (maxBytes * 1.25 + 7200)];


					//create the array to hold the recorded byte data
					byte[] audioData = new byte[internalBufferSize];

						try {
								audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, // stream type
										8000, // sampleRate 1 second = sampelRate
										AudioFormat.CHANNEL_OUT_MONO, // channel
										AudioFormat.ENCODING_PCM_16BIT, // 16 bit
										internalBufferSize,
										AudioTrack.MODE_STREAM);
								// The session id is reported before play starts, so the listener
								// can attach to the track.
								audioSessionId = audioTrack.getAudioSessionId();
								listener.onAudioSessionId(audioSessionId);
							Log.d("audio_session_id_inner", String.valueOf(audioSessionId));
							Log.d("audioTrackInit", String.valueOf(audioTrack.getState()));
						}
						catch(Exception e){
							Log.d("audioTrackError", e.toString());
						}
						// Sets STREAM_SYSTEM to index 15 with no flags, so no volume UI is shown.
						audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 15, 0);

						int bufferReadResult;
						int halfBufferSize = internalBufferSize / 2;
						audioTrack.play();
						Log.d("VR", "record/play start");

					try{
						// Reads block until the buffer fills, so each pass moves about one buffer
						// of audio. The loop ends only when isRecording is cleared elsewhere.
						while (isRecording) {

							Log.d("check_inside_loop1", String.valueOf(internalBufferSize));
							// read the data into the buffer

							bufferReadResult = audioRecord.read(audioData, 0, internalBufferSize);

							// count the first few non-empty reads
							if (warmupCount<=4 && bufferReadResult>1)
								warmupCount++;

							Log.d("check_inside_loop2", String.valueOf(audioData.length));
							Log.d("check_inside_loop3", String.valueOf(bufferReadResult));

							// Writes only the bytes just read, so a short read plays no stale
							// data.
							audioTrack.write(audioData, 0, bufferReadResult);
						}

						// Reached only when the flag ended the loop normally; an exception in the
						// loop returns before this.
						isRecording = false;
						warmupCount = 0;
					}
					catch(Exception e){
						Log.d("audioData_exception", e.toString());
						return;
					}

					try {
						Log.d("audioRecord_state", String.valueOf(audioRecord.getState()));

						// Called after the loop. If stopRecording has already released the
						// objects, these calls can throw, and that is ignored.
						audioTrack.stop();
						audioRecord.stop();
					}
					catch(Exception e){ }
				}
				catch(Exception e)
				{
					Log.d("VR_3", e.toString());
				}
			}
		}).start();
		// START_STICKY lets the system recreate the service after killing it.
		return START_STICKY;
	}
}
