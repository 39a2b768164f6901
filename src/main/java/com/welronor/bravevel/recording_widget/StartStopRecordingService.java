/*
 * Runs a foreground voice-recording session driven by intents from a home-screen widget and from
 * the service's own notification buttons. onStartCommand either toggles recording when a WIDGET
 * extra arrives, using a saved status flag, or dispatches a notification action to resume, pause,
 * save or discard. The recording settings and output path live in fields that are set before
 * startRecording lazily builds a WavFileWriter. releaseRecorder tears the writer down and
 * refreshes every widget. updateNotification reposts notification 101 in the foreground, and
 * audio-focus loss or a becoming-noisy broadcast pauses the recording.
 */
package com.welronor.bravevel.recording_widget;

import app.text.StringHelper;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.ob.audip.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.util2.DialogUtils;
import app.main.recorder.Recorder;
import app.main.recorder.Recorder2;
import app.main.recorder.ProgressCallbacks;
import app.main.recorder.SampleBuffer;
import app.main.recorder.WavFileWriter;
import app.recorder.control.RecordState;
import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.util.MediaUtils;
import app.dialog.OutputNotifier;
import app.audio.lookup.MediaLibrary;

import java.io.File;

import timber.log.Timber;

public class StartStopRecordingService extends Service implements AudioManager.OnAudioFocusChangeListener, Recorder2.LevelListener, Recorder2.RecordListener {
  public static final int defaultValue = 0;
  /**
   * ACTION_AUDIO_BECOMING_NOISY is sent when audio output is about to move to the speaker, as when
   * headphones are unplugged. The recording is paused in that case. Registered in onCreate and
   * unregistered in onDestroy.
   */
  public BroadcastReceiver becomingNoisyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      pauseRecording();
    }
  };
  /**
   * Null until the first startRecording call, and set back to null by releaseRecorder, so the next
   * start builds a new writer.
   */
  public ProgressCallbacks recorder;
  public String filePath;
  public String recordingName;
  /**
   * These settings are filled in by onStartCommand before startRecording reads them to build the
   * processing pipeline.
   */
  public AudioSource channelConfig;
  public ChannelConfig channelMode;
  public SampleRate sampleRate;

  public boolean amplifyEnabled;

  public boolean limitEnabled;

  public boolean dualChannelEnabled;

  public final void updateNotification(RecordState state) {
    PendingIntent togglePlayback = null;
    int drawableRes = R.drawable.ic_pause_black;
    String playPauseText = getString(R.string.pause);

    // Above Lollipop the app's own drawables are used; otherwise platform drawables are used. Both
    // branches build the same notification. With a state other than RECORDING or PAUSED, the
    // toggle action gets a null PendingIntent and keeps the default pause label.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      if (state == RecordState.RECORDING) {
        playPauseText = getString(R.string.pause);
        // Request 1 is ACTION_PAUSE, so while recording the middle button pauses. While paused it
        // carries request 0, ACTION_PLAY.
        togglePlayback = buildPendingIntent(1);
        drawableRes = R.drawable.ic_pause_black;
      } else if (state == RecordState.PAUSED) {
        playPauseText = getString(R.string.resume);
        togglePlayback = buildPendingIntent(0);
        drawableRes = R.drawable.ic_play_arrow_black;
      }

      final String channelId = createChannel();
      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
      builder.setSmallIcon(R.drawable.ic_mic_notification);
      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
      builder.setAutoCancel(false);
      builder.setOnlyAlertOnce(true);
      builder.setOngoing(true);
      builder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
      NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.bigText(this.filePath);
      builder.setStyle(bigTextStyle);
      builder.setContentTitle(this.recordingName);
      builder.setContentText(filePath);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
      // Button order is close (ACTION_STOP, which deletes the file), then the pause/resume toggle,
      // then save (request 2, ACTION_NEXT, handled as stopAndSave).
      builder.addAction(R.drawable.ic_close, getString(R.string.close), buildPendingIntent(4));
      builder.addAction(drawableRes, playPauseText, togglePlayback);
      builder.addAction(R.drawable.done, getString(R.string.save), buildPendingIntent(2));
      NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      final Notification notification = builder.build();
      manager.notify(101, notification);
      // Calling startForeground on every update keeps the service in the foreground with the
      // latest notification. Id 101 is the same id that onDestroy cancels.
      startForeground(101, notification);

    } else {
      if (state == RecordState.RECORDING) {
        playPauseText = getString(R.string.pause);
        togglePlayback = buildPendingIntent(1);
        drawableRes = android.R.drawable.ic_media_pause;
      } else if (state == RecordState.PAUSED) {
        playPauseText = getString(R.string.resume);
        togglePlayback = buildPendingIntent(0);
        drawableRes = android.R.drawable.ic_media_play;
      } else {
        // Any other state still shows a pause icon, but the toggle intent stays null.
        drawableRes = android.R.drawable.ic_media_pause;
      }
      final String channelId = createChannel();

      NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
      builder.setSmallIcon(R.drawable.ic_mic_notification);
      builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
      builder.setAutoCancel(false);
      builder.setOnlyAlertOnce(true);
      builder.setOngoing(true);
      builder.setColor(ContextCompat.getColor(this, R.color.colorAccent));
      NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
      bigTextStyle.bigText(StartStopRecordingService.this.filePath);
      builder.setStyle(bigTextStyle);
      builder.setContentTitle(StartStopRecordingService.this.recordingName);
      builder.setContentText(filePath);
      builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
      builder.addAction(android.R.drawable.ic_menu_close_clear_cancel, getString(R.string.close), buildPendingIntent(4));
      builder.addAction(drawableRes, playPauseText, togglePlayback);
      builder.addAction(android.R.drawable.ic_menu_save, getString(R.string.save), buildPendingIntent(2));

      NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      final Notification notification = builder.build();
      manager.notify(101, notification);
      startForeground(101, notification);
    }

  }

  @Override
  public void attachBaseContext(Context context) {
    super.attachBaseContext(DialogUtils.wrapLocale(context));
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Returns the fixed channel id "RECORDING" on every path. The channel is only created on Android
   * O and later; older versions ignore the id.
   */
  public final String createChannel() {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      NotificationManager mNotificationManager =
          (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
      if (mNotificationManager == null) {
        return "RECORDING";
      }
      String name = "Voice Recording";
      String description = "AudioLab Recording Voice";
      int importance = android.app.NotificationManager.IMPORTANCE_HIGH;

      NotificationChannel mChannel = new NotificationChannel("RECORDING", name, importance);
      mChannel.setDescription(description);
      mChannel.enableLights(true);
      mChannel.setLightColor(Color.RED);
      mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
      // Passing a null sound keeps this high-importance channel from playing a tone each time the
      // notification is reposted.
      mChannel.setSound(null, null);
      mNotificationManager.createNotificationChannel(mChannel);
    }

    return "RECORDING";
  }

  /**
   * The toast and notification switch to PAUSED even when no recorder exists yet.
   */
  public final void pauseRecording() {
    Toast.makeText(StartStopRecordingService.this, R.string.recording_paused, Toast.LENGTH_SHORT).show();
    updateNotification(RecordState.PAUSED);
    if (recorder != null) {
      ((Recorder) recorder).pauseRecording();
    }
  }

  /**
   * The flag doubles as the request code, and every intent targets this service, so each button
   * re-enters onStartCommand with its action. Flags outside 0 to 4 yield null.
   */
  public final PendingIntent buildPendingIntent(int flag) {
    final Intent intent = new Intent(StartStopRecordingService.this, StartStopRecordingService.class);
    switch (flag) {
      case 0:
        intent.setAction("com.welronor.bravevel.recording_widget.ACTION_PLAY");
        return PendingIntent.getService(this, flag, intent, PendingIntent.FLAG_IMMUTABLE);
      case 1:
        intent.setAction("com.welronor.bravevel.recording_widget.ACTION_PAUSE");
        return PendingIntent.getService(this, flag, intent, PendingIntent.FLAG_IMMUTABLE);
      case 2:
        intent.setAction("com.welronor.bravevel.recording_widget.ACTION_NEXT");
        return PendingIntent.getService(this, flag, intent, PendingIntent.FLAG_IMMUTABLE);
      case 3:
        intent.setAction("com.welronor.bravevel.recording_widget.ACTION_PREVIOUS");
        return PendingIntent.getService(this, flag, intent, PendingIntent.FLAG_IMMUTABLE);
      case 4:
        intent.setAction("com.welronor.bravevel.recording_widget.ACTION_STOP");
        return PendingIntent.getService(this, flag, intent, PendingIntent.FLAG_IMMUTABLE);
    }
    return null;
  }

  public final void startRecording() {
    if (recorder == null) {
      try {


        // The service is passed as both the level listener and the record listener; its onSilence
        // and onSamples callbacks do nothing.
        final Recorder2.RecorderSession session = new Recorder2.RecorderSession(MediaUtils.buildPipeline(channelConfig, channelMode, sampleRate, amplifyEnabled, limitEnabled, dualChannelEnabled), StartStopRecordingService.this, StartStopRecordingService.this, 1.0F);
        recorder = new WavFileWriter(session, new File(filePath));
      } catch (Throwable t) {
        try {
          Toast.makeText(StartStopRecordingService.this, "Some problem with Recording", Toast.LENGTH_SHORT).show();
          MediaUtils.deleteFile(filePath);
        } catch (Throwable ignored) {
        }
        stopSelf();
        return;
      }
      ((Recorder) recorder).startRecording();
      ((Recorder) recorder).pauseRecording();
    }
    ((Recorder) recorder).resumeRecording();
  }

  public final void stopAndSave() {
    // The writer is stopped before the media scan, so the scan sees the finished file. When
    // filePath is null, nothing is saved and the service does not stop here.
    releaseRecorder();
    if (filePath != null) {
      MediaUtils.scanMediaFile(filePath, getApplicationContext());
      MediaUtils.scanMediaFile(filePath, getApplicationContext());
      MediaUtils.scanMediaFile(filePath, getApplicationContext());
      MediaUtils.scanMediaFile(filePath, getApplicationContext());
      MediaUtils.saveAsRingtoneType(filePath, 0, this);
      new OutputNotifier(this, filePath);
      StartStopRecordingService.this.stopSelf();
    }
  }

  public final void releaseRecorder() {
    if (recorder != null) {
      try {
        ((WavFileWriter) recorder).stopRecording();
      } catch (Throwable ignored) {

      }
      // Cleared even if stopRecording threw, so the old writer is never reused.
      recorder = null;
    }
    // The widget state is reset on every call, even with no recorder. onDestroy calls this after
    // stopAndSave has already run, and then only the widgets are refreshed.
    RecordingWidget.setRecording(getApplicationContext(), false);
    Timber.i("Recording Stopped", new Object[0]);
    updateWidgets();
  }

  public final void updateWidgets() {
    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(getApplicationContext());
    final ComponentName componentName = new ComponentName(this, RecordingWidget.class);
    final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
    // Each placed RecordingWidget instance is redrawn so it reflects the current recording flag.
    for (int appWidgetId : appWidgetIds) {
      RecordingWidget.updateAppWidget(StartStopRecordingService.this, appWidgetManager, appWidgetId);
    }
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    // Both permanent and transient focus loss pause the recording. Focus gain is not handled, so
    // recording never resumes on its own.
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_LOSS:
        pauseRecording();
        break;

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        pauseRecording();
        break;
    }
  }

  @Override
  public void onCreate() {
    super.onCreate();
    final IntentFilter intentFilter = new IntentFilter(android.media.AudioManager.ACTION_AUDIO_BECOMING_NOISY);
    registerReceiver(becomingNoisyReceiver, intentFilter);
  }

  @Override
  public void onDestroy() {
    releaseRecorder();
    // Mirrors the condition under which onStartCommand requested focus.
    if (!MediaLibrary.convertInProgress) {
      AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
      am.abandonAudioFocus(StartStopRecordingService.this);
    }
    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (notificationManager != null)
      notificationManager.cancel(101);
    // Wrapped so that a failure to unregister the receiver cannot stop super.onDestroy from
    // running.
    try {
      unregisterReceiver(becomingNoisyReceiver);
    } catch (Throwable ignored) {
    }
    super.onDestroy();
  }

  @Override
  public void onSilence() {

  }

  @Override
  public void onSamples(SampleBuffer event) {

  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {

    if (intent != null) {
      // A WIDGET extra toggles recording. When the saved recordingStatus flag is true the current
      // take is saved; otherwise a new recording starts with fixed settings.
      if (intent.hasExtra("WIDGET")) {
        final SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("RecordingStatus", Context.MODE_PRIVATE);
        boolean recordingStatus = sharedPreferences.getBoolean("recordingStatus", false);
        if (recordingStatus) {
          stopAndSave();
        } else {
          // The name is a fixed prefix plus a timestamp. The path is built from that name, the wav
          // extension and a fixed folder name.
          recordingName = StringHelper.appendTimestamp(StringHelper.newBuilder("录音_"));
          filePath = MediaUtils.getOutputFilePath(recordingName, "wav", "我的录音");
          channelConfig = AudioSource.DEFAULT;
          channelMode = ChannelConfig.STEREO;
          sampleRate = SampleRate.HZ_44100;
          dualChannelEnabled = true;
          amplifyEnabled = true;
          limitEnabled = true;
          // The foreground notification is posted before the recorder starts, and the widgets are
          // marked as recording first.
          updateNotification(RecordState.RECORDING);
          RecordingWidget.setRecording(getApplicationContext(), true);
          Timber.i("Recording Started", new Object[0]);
          updateWidgets();
          startRecording();
          if (!MediaLibrary.convertInProgress) {
            AudioManager am = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);


            int result = am.requestAudioFocus(StartStopRecordingService.this, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
          }
        }
      }
      // Checked separately from the WIDGET extra, so one intent could trigger both branches.
      if (intent.getAction() != null) {
        final String action = intent.getAction();
        if (action.equalsIgnoreCase("com.welronor.bravevel.recording_widget.ACTION_PLAY")) {
          Toast.makeText(StartStopRecordingService.this, R.string.recording_resumed, Toast.LENGTH_SHORT).show();
          updateNotification(RecordState.RECORDING);
          startRecording();
        } else if (action.equalsIgnoreCase("com.welronor.bravevel.recording_widget.ACTION_PAUSE")) {
          pauseRecording();
        } else if (action.equalsIgnoreCase("com.welronor.bravevel.recording_widget.ACTION_NEXT")) {
          stopAndSave();
        } else if (action.equalsIgnoreCase("com.welronor.bravevel.recording_widget.ACTION_PREVIOUS")) {

        } else if (action.equalsIgnoreCase("com.welronor.bravevel.recording_widget.ACTION_STOP")) {
          // Discard: the output file is deleted, then stopSelf leads to onDestroy, which releases
          // the recorder.
          if (filePath != null) {
            MediaUtils.deleteFile(filePath);
          }
          stopSelf();
        }
      }
    }

    // If the process is killed, the system restarts the service and delivers the last intent
    // again.
    return START_REDELIVER_INTENT;
  }
}
