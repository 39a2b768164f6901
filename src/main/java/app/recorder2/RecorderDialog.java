/*
 * A dialog fragment that records audio to a WAV file and plays it back, driving the record, play
 * and restart buttons plus a status line and timer. onCreateDialog picks the output path and
 * default audio settings and wires the button listeners. RecordClickListener builds and resumes
 * the recorder, showPaused pauses it, and PlayClickListener starts playback. The timer is a
 * TimerTick posted on the fragment's Handler about every second: startTimer starts it, and
 * releaseAudio cancels it and gives up audio focus. Unless keepFile is set, onDestroy deletes the
 * recorded file.
 */
package app.recorder2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ob.audip.R;

import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.audio.lookup.MediaLibrary;
import app.main.recorder.ProgressCallbacks;
import app.main.recorder.Recorder;
import app.main.recorder.Recorder2;
import app.main.recorder.SampleBuffer;
import app.main.recorder.WavFileWriter;
import app.ads.BaseDialogFragment;
import app.text.StringHelper;
import app.util.MediaUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

public class RecorderDialog extends BaseDialogFragment implements Recorder2.RecordListener, Recorder2.LevelListener, MediaPlayer.OnCompletionListener {
    public static final int CODE_NONE = 0;

    static {
        // Runs when the class loads so vector drawables referenced from resources, such as the
        // button icons, can be inflated through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public View bottomBar;
    public LinearLayout content;
    public TextView statusText;
    public TextView timerText;
    public ImageButton restartButton;
    public ImageButton recordButton;
    public ImageButton playButton;
    /**
     * Read from colorAccent in onCreateDialog; showPaused paints the bottom bar with it.
     */
    public int accentColor;
    public ImageView indicator;
    public ImageView closeButton;
    /**
     * Recording time in seconds: TimerCounter increments it on each tick while recording, and
     * stopRecording zeroes it.
     */
    public int elapsedSeconds;
    public RecorderListener listener;
    public Handler handler;
    /**
     * Holds the TimerTick currently scheduled on handler, or null once releaseAudio has cancelled
     * it.
     */
    public Runnable timerTask;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Null until the first record press. It is cast to Recorder for pause and resume and to
     * WavFileWriter for stop, so the object stored here must satisfy both casts.
     */
    public ProgressCallbacks recorder;
    public MediaPlayer player;
    /**
     * Playback time in seconds: PlayerStarter resets it and TimerCounter advances it while
     * playback is active.
     */
    public int playSeconds;
    public String filePath;
    /**
     * While false, onDestroy deletes the file at filePath.
     */
    public boolean keepFile = false;
    public boolean recording;
    public boolean wasInterrupted = false;

    /**
     * Initial audio settings; onCreateDialog assigns the same values again.
     */
    public AudioSource source = AudioSource.DEFAULT;
    public ChannelConfig channelMode = ChannelConfig.STEREO;
    public SampleRate sampleRate = SampleRate.HZ_44100;

    /**
     * Base file name: a fixed prefix with a timestamp appended when the instance is created, used
     * to build filePath.
     */
    public String defaultName = StringHelper.appendTimestamp(
            StringHelper.newBuilder("录音"));
    /**
     * These three flags are handed to MediaUtils.buildPipeline when the recorder is built, and
     * onCreateDialog sets all of them to true.
     */
    public boolean canRecord;
    public boolean canPlay;
    public boolean canSave;

    /**
     * True only when a player exists, it is playing and no recording is in progress; if isPlaying
     * throws on a player in a bad state, the result is false.
     */
    public final boolean isPlaybackActive() {
        try {
            return player != null && player.isPlaying() && !recording;
        } catch (Throwable t) {
            // ignore
        }
        return false;
    }

    /**
     * Clears recording and pauses any recorder before the activity check, so the state changes
     * even when the views cannot be updated. With a live activity, it shows the indicator, status,
     * restart and play buttons, restores the record icon and accent bar, and finally calls
     * releaseAudio to stop the timer and drop focus.
     */
    public final void showPaused() {
        recording = false;
        if (recorder != null) {
            ((Recorder) recorder).pauseRecording();
        }
        if (getActivity() != null && !getActivity().isDestroyed()) {
            indicator.setVisibility(View.VISIBLE);
            statusText.setText(R.string.aar_paused);
            statusText.setVisibility(View.VISIBLE);
            restartButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            recordButton.setImageResource(R.drawable.aar_ic_rec);
            bottomBar.setBackgroundColor(accentColor);
            content.setBackgroundResource(0);
            playButton.setImageResource(R.drawable.aar_ic_play);
            releaseAudio();
        }
    }

    /**
     * releaseAudio runs first to cancel any earlier TimerTick, so only one loop ticks. Audio focus
     * is then requested unless a conversion is in progress, and a new TimerTick is posted at once.
     * Because that first tick advances the counter immediately, elapsedSeconds goes 0 to 1 at
     * start and to 2 about a second later.
     */
    public final void startTimer() {
        releaseAudio();
        if (getActivity() != null && !getActivity().isDestroyed() && !MediaLibrary.convertInProgress) {
            AudioManager manager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            manager.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        handler.post((timerTask = new TimerTick(this)));
    }

    /**
     * Resets the play UI, stops the player if it is playing and resets it to its idle state,
     * swallowing any player error. The player object itself is kept and only released in
     * onDestroy. It finishes by cancelling the timer and audio focus.
     */
    public final void stopPlayback() {

        statusText.setText(R.string.aar_paused);
        statusText.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.aar_ic_play);

        if (player != null) {
            try {
                if (player.isPlaying()) {
                    player.stop();
                }
                player.reset();
            } catch (Throwable t) {
                boolean ignored1 = MediaUtils.isLoading;
            }
        }

        releaseAudio();
    }

    /**
     * Finalizes the WAV writer and drops it, so the next record press builds a new one; elapsed
     * time restarts at 0, and the timer and focus are released.
     */
    public final void stopRecording() {
        elapsedSeconds = 0;
        if (recorder != null) {
            try {
                ((WavFileWriter) recorder).stopRecording();
            } catch (Throwable t) {
                boolean ignored = MediaUtils.isLoading;
            }
            recorder = null;
        }

        releaseAudio();
    }

    /**
     * Undoes startTimer. Audio focus is abandoned only while the activity is alive and no
     * conversion is in progress, and the pending TimerTick is removed and cleared. With no timer
     * running, only the focus step has any effect.
     */
    public final void releaseAudio() {
        if (getActivity() != null && !getActivity().isDestroyed() && !MediaLibrary.convertInProgress) {
            AudioManager manager = (AudioManager) getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            manager.abandonAudioFocus(focusListener);
        }

        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    @Override
    public void onSilence() {

    }

    /**
     * Playback reaching the end resets the play UI and the timer through stopPlayback.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    /**
     * Builds the dialog view and per-instance state. The Handler and focus listener are created
     * before any button is wired, because the click handlers reach startTimer, which needs both.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // v_ad_container is set here before it is used below.
        v_ad_container = inflater.inflate(R.layout.dialog_recording_frag, null);

        accentColor = getResources().getColor(R.color.colorAccent);
        View view = v_ad_container;
        // A no-argument Handler binds to the current thread's Looper, which here is the main
        // thread, so TimerTick runs there.
        handler = new Handler();
        focusListener = new AudioFocusListener(this);
        // The output path is built from the timestamped default name and the wav extension, before
        // any recorder exists.
        filePath = MediaUtils.getOutputFilePath(defaultName, "wav", "我的录音");
        source = AudioSource.DEFAULT;
        channelMode = ChannelConfig.STEREO;
        sampleRate = SampleRate.HZ_44100;
        canRecord = true;
        canPlay = true;
        canSave = true;

        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Adds the keep-screen-on flag to the host activity's window.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            statusText = view.findViewById(R.id.status);
            timerText = view.findViewById(R.id.timer);
            restartButton = view.findViewById(R.id.restart);
            restartButton.setOnLongClickListener(new ResetLongClickListener(this));

            recordButton = view.findViewById(R.id.record);
            recordButton.setOnClickListener(new RecordClickListener(this));

            playButton = view.findViewById(R.id.play);
            playButton.setOnClickListener(new PlayClickListener(this));

            bottomBar = view.findViewById(R.id.view);

            content = view.findViewById(R.id.content);
            restartButton.setVisibility(View.INVISIBLE);
            restartButton.setOnClickListener(new RestartClickListener(this));
            playButton.setVisibility(View.INVISIBLE);

            // The save action doubles as the indicator: it is hidden at start and while recording,
            // and showPaused shows it again.
            indicator = view.findViewById(R.id.action_save);
            indicator.setVisibility(View.GONE);
            indicator.setOnClickListener(new SongSaveClickListener(this));

            closeButton = view.findViewById(R.id.action_close);
            closeButton.setOnClickListener(new CloseClickListener(this));

            // On a light background the three control icons are tinted black for contrast.
            if (MediaUtils.isLightColor(getResources().getColor(R.color.backgroundColor))) {
                restartButton.setColorFilter(Color.BLACK);
                recordButton.setColorFilter(Color.BLACK);
                playButton.setColorFilter(Color.BLACK);
            }

        }

        dialogBuilder.setView(v_ad_container);

        return dialogBuilder.create();
    }

    /**
     * If still recording, it clicks the record button, which pauses through RecordClickListener;
     * otherwise it stops active playback. It then deletes the file unless keepFile is set. Errors
     * in that block are ignored, so the player is still released and super.onDestroy still runs,
     * and an explicit GC is requested last.
     */
    @Override
    public void onDestroy() {
        try {
            if (filePath != null) {
                if (!recording) {
                    if (isPlaybackActive()) stopPlayback();
                } else {
                    recordButton.performClick();
                }
                if (!keepFile) {
                    MediaUtils.deleteFile(filePath);
                    filePath = null;
                }
            }
        } catch (Throwable t1) {
            //ignored
        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops active playback when the fragment pauses but leaves an ongoing recording running.
     */
    @Override
    public void onPause() {
        if (!recording)
            if (isPlaybackActive()) stopPlayback();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSamples(SampleBuffer event) {

    }

    public interface RecorderListener {
    }
}
