/*
 * Dialog for picking a recording gain on a seek bar whose positions 0 to 8 map to gains from -10
 * dB to +10 dB, making a short test recording, playing it back and storing the chosen gain.
 * onCreateDialog wires each view to a helper listener that keeps a reference back to this fragment
 * and drives it through its public fields and methods. It also builds a WAV recorder with the gain
 * taken from preferences. startTimer and releaseAudio work as a pair: the first takes audio focus
 * and posts a timer task on handler, and the second gives focus back and removes that task. The
 * temporary file at filePath is deleted on destroy unless saved is set.
 */
package app.recorder2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ob.audip.R;

import java.io.File;

import app.text.StringHelper;
import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.audio.lookup.MediaLibrary;
import app.ads.BaseDialogFragment;
import app.main.recorder.ProgressCallbacks;
import app.main.recorder.Recorder;
import app.main.recorder.Recorder2;
import app.main.recorder.SampleBuffer;
import app.main.recorder.WavFileWriter;
import app.util.AppPreferences;
import app.util.MediaUtils;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "BooleanMethodIsAlwaysInverted"})
public class RecordingGainDialog extends BaseDialogFragment implements Recorder2.LevelListener, Recorder2.RecordListener, MediaPlayer.OnCompletionListener {

    // Timestamped prefix for the temporary test file name built in onCreateDialog.
    public String fileNamePrefix = StringHelper.appendTimestamp(StringHelper.newBuilder("AudioLabTestRec"));
    public TextView statusText, timerText;
    public ImageButton recordButton, restartButton, playButton;
    public ImageView saveButton;
    public Listener listener;
    public String filePath;
    // TimerRunnable counts recording seconds only while paused is true, isPlaying reports false
    // while it is true, and showPausedState clears it as it pauses the recorder. saved stops
    // onDestroy from deleting filePath.
    public boolean paused, saved = false, started = false;
    public Runnable timerTask;
    public Handler handler;
    public AudioManager.OnAudioFocusChangeListener focusListener;
    public ProgressCallbacks recorder;
    public MediaPlayer player;
    public LinearLayout contentLayout;
    public int accentColor;
    public View viewBackground;
    public static final int INITIAL_VALUE;
    // elapsedSeconds counts seconds of the test recording and playbackSeconds seconds of its
    // playback; TimerRunnable writes whichever one is advancing to timerText.
    public int elapsedSeconds, playbackSeconds;
    public SeekBar gainSeekBar;

    static {
        INITIAL_VALUE = 0;
    }

    // Silence notifications from the recorder are ignored.
    @Override
    public void onSilence() {

    }

    // Maps a seek bar position to its dB label, e.g. 2 gives "-3" and 7 gives "6". Position 4 and
    // any value outside 0 to 8 fall to the default "0".
    public static String progressToGainLabel(int gainProgressValue) {
        String gainText;
        switch (gainProgressValue) {
            case 0:
                gainText = "-10";
                break;
            case 1:
                gainText = "-6";
                break;
            case 2:
                gainText = "-3";
                break;
            case 3:
                gainText = "-1";
                break;
            case 5:
                gainText = "1";
                break;
            case 6:
                gainText = "3";
                break;
            case 7:
                gainText = "6";
                break;
            case 8:
                gainText = "10";
                break;
            default:
                gainText = "0";
        }
        return gainText;
    }

    // Inverse of selectedGain: compares gain exactly against the nine float constants, e.g. 1.413f
    // gives 6. Any other value, including one that differs only by rounding, gives 0, the -10 dB
    // position.
    public static int gainToProgress(float gain) {
        int progressValue;
        if (gain == 0.316f) {
            progressValue = 0;
        } else if (gain == 0.501f) {
            progressValue = 1;
        } else if (gain == 0.708f) {
            progressValue = 2;
        } else if (gain == 0.891f) {
            progressValue = 3;
        } else if (gain == 1.000f) {
            progressValue = 4;
        } else if (gain == 1.122f) {
            progressValue = 5;
        } else if (gain == 1.413f) {
            progressValue = 6;
        } else if (gain == 2.000f) {
            progressValue = 7;
        } else if (gain == 3.162f) {
            progressValue = 8;
        } else {
            progressValue = 0;
        }
        return progressValue;
    }

    // Linear amplitude factor for the current position, roughly 10^(dB/20) of the label, e.g.
    // position 0 is -10 dB and 10^(-0.5) ≈ 0.316. A position outside 0 to 8 yields 0.0.
    public final float selectedGain() {
        float gain;
        switch (gainSeekBar.getProgress()) {
            case 0:
                gain = 0.316f; //-10
                break;
            case 1:
                gain = 0.501f; //-6
                break;
            case 2:
                gain = 0.708f; //-3
                break;
            case 3:
                gain = 0.891f; //-1
                break;
            case 4:
                gain = 1.000f; //0
                break;
            case 5:
                gain = 1.122f; //1
                break;
            case 6:
                gain = 1.413f; //3
                break;
            case 7:
                gain = 2.000f; //6
                break;
            case 8:
                gain = 3.162f; //10
                break;
            default:
                gain = 0.000f;
        }
        return gain;
    }

    // True only when there is a player, it reports playing and paused is false; any exception from
    // the player counts as not playing.
    public final boolean isPlaying() {
        boolean isPlaying = false;
        try {
            if (player != null && player.isPlaying() && !paused) {
                isPlaying = true;
            }
        } catch (Throwable ignored) {

        }
        return isPlaying;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    // Clears paused and pauses the recorder, then shows save, restart, play and the status text,
    // restores the record icon and background, and releases focus and the timer. The view updates
    // and releaseAudio are skipped when the activity is gone, but the recorder is paused in any
    // case.
    public final void showPausedState() {
        paused = false;
        if (recorder != null) ((Recorder) recorder).pauseRecording();
        if (getActivity() != null && !getActivity().isDestroyed()) {
            saveButton.setVisibility(View.VISIBLE);
            statusText.setText(R.string.aar_paused);
            statusText.setVisibility(View.VISIBLE);
            restartButton.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            recordButton.setImageResource(R.drawable.aar_ic_rec);
            if (viewBackground != null) viewBackground.setBackgroundColor(accentColor);
            contentLayout.setBackgroundResource(0);
            playButton.setImageResource(R.drawable.aar_ic_play);
            releaseAudio();
        }
    }

    // releaseAudio runs first so that a timer task still queued is removed and only one runs.
    // Focus for the music stream is then requested unless the activity is gone or a conversion is
    // in progress, and a fresh timer task is posted to handler.
    public final void startTimer() {
        releaseAudio();
        if (getActivity() != null && !getActivity().isDestroyed() && !MediaLibrary.convertInProgress) {
            AudioManager audioManager = (AudioManager) getActivity().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(focusListener,
                    AudioManager.STREAM_MUSIC, // Use the music stream.
                    AudioManager.AUDIOFOCUS_GAIN);
        }
        timerTask = new TimerRunnable2(RecordingGainDialog.this);
        handler.post(timerTask);
    }

    // Stops the player if it is playing and resets it to the idle state, so it can take a new data
    // source. It also hides the status text and releases focus and the timer. Player errors are
    // swallowed.
    public final void stopPlayback() {
        statusText.setText(R.string.aar_paused);
        statusText.setVisibility(View.INVISIBLE);
        playButton.setImageResource(R.drawable.aar_ic_play);
        if (player != null) {
            try {
                if (player.isPlaying()) player.stop();
                player.reset();
            } catch (Throwable ignored) {
                boolean debug = MediaUtils.isLoading;
            }
        }
        releaseAudio();
    }

    // Resets elapsedSeconds, stops the WAV writer and drops it; stop errors are swallowed so
    // recorder is cleared anyway.
    public final void stopRecording() {
        elapsedSeconds = 0;
        if (recorder != null) {
            try {
                ((WavFileWriter) recorder).stopRecording();
            } catch (Throwable ignored) {
                boolean debug = MediaUtils.isLoading;
            }
            recorder = null;
        }
        releaseAudio();
    }

    // Undoes startTimer: gives up audio focus unless the activity is gone or a conversion is
    // running, and removes the pending timer task so no tick runs after a stop.
    public final void releaseAudio() {
        if (getActivity() != null && !getActivity().isDestroyed() && !MediaLibrary.convertInProgress) {
            final AudioManager audioManager = (AudioManager) getActivity().getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(focusListener);
        }
        if (timerTask != null) {
            handler.removeCallbacks(timerTask);
            timerTask = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        v_ad_container = getActivity().getLayoutInflater().inflate(R.layout.dialog_recording_gain,
                null);
        // Kept for showPausedState, which paints viewBackground with it.
        accentColor = getResources().getColor(R.color.colorAccent);

        handler = new Handler();
        focusListener = new AudioFocusListener2(RecordingGainDialog.this);
        // The test recording is written to a temporary .wav path named from fileNamePrefix.
        filePath = MediaUtils.getTempOutputPath(fileNamePrefix, ".wav");

        if (getActivity() != null && !getActivity().isDestroyed()) {
            Window window = getActivity().getWindow();
            // Keeps the activity's screen on while recording and playback run.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            statusText = v_ad_container.findViewById(R.id.status);
            timerText = v_ad_container.findViewById(R.id.timer);
            restartButton = v_ad_container.findViewById(R.id.restart);
            // A long press resets without deleting the file, while a tap (RestartClickListener2)
            // also deletes it.
            restartButton.setOnLongClickListener(new ResetLongClickListener2(RecordingGainDialog.this));
            recordButton = v_ad_container.findViewById(R.id.record);
            recordButton.setOnClickListener(new RecordButtonListener(RecordingGainDialog.this));

            playButton = v_ad_container.findViewById(R.id.play);
            playButton.setOnClickListener(new StopDelayListener(RecordingGainDialog.this));

            viewBackground =  v_ad_container.findViewById(R.id.view);
            contentLayout = v_ad_container.findViewById(R.id.content);

            // Restart, play and save start hidden; showPausedState makes them visible.
            restartButton.setVisibility(View.INVISIBLE);
            restartButton.setOnClickListener(new RestartClickListener2(RecordingGainDialog.this));
            playButton.setVisibility(View.INVISIBLE);

            saveButton = v_ad_container.findViewById(R.id.action_save);
            saveButton.setVisibility(View.GONE);
            saveButton.setOnClickListener(new SaveGainClickListener(RecordingGainDialog.this));

            ImageView closeButton = v_ad_container.findViewById(R.id.action_close);
            closeButton.setOnClickListener(new CancelClickListener(RecordingGainDialog.this));

            ImageView helpButton = v_ad_container.findViewById(R.id.action_info);
            helpButton.setOnClickListener(new HelpClickListener(RecordingGainDialog.this));

            TextView gainText = v_ad_container.findViewById(R.id.gain_text);
            gainSeekBar = v_ad_container.findViewById(R.id.gain_seek);

            // The seek bar starts at the stored default gain, so the test recording uses it; a
            // stored value matching none of the nine constants starts at position 0.
            AppPreferences preferences = AppPreferences.getInstance(getContext());
            float gain = preferences.getDefaultGain();
            gainSeekBar.setProgress(gainToProgress(gain));

            String prefixText = getString(R.string.gain_);
            // E.g. a stored 0.708 gives position 2, so the label reads the gain_ text followed by
            // "-3 dB".
            gainText.setText(prefixText + progressToGainLabel(gainSeekBar.getProgress()) + " dB");

            // GainSeekListener receives gainText so it can relabel it as the bar moves.
            gainSeekBar.setOnSeekBarChangeListener(new GainSeekListener(RecordingGainDialog.this, gainText));

            // Dark icons on a light background
            if (MediaUtils.isLightColor(getResources().getColor(R.color.backgroundColor))) {
                restartButton.setColorFilter(Color.BLACK);
                recordButton.setColorFilter(Color.BLACK);
                playButton.setColorFilter(Color.BLACK);
            }
        }

        // The labelled block lets the failure path skip starting the recorder while the dialog is
        // still built and returned.
        setupRecording:
        {
            // A recorder is built only when none exists yet.
            if (recorder == null) {
                timerText.setText(R.string._00);

                Recorder wavRecorder;
                try {
                    // Stereo 44,100 Hz capture from the default source, with this dialog passed
                    // for both listener arguments and the seek bar's current gain applied.
                    Recorder2.RecorderSession session = new Recorder2.RecorderSession(
                            MediaUtils.buildPipeline(
                                    AudioSource.DEFAULT,
                                    ChannelConfig.STEREO,
                                    SampleRate.HZ_44100,
                                    true,
                                    true,
                                    true
                            ),
                            RecordingGainDialog.this,
                            RecordingGainDialog.this,
                            selectedGain()
                    );

                    File output = new File(filePath);
                    wavRecorder = new WavFileWriter(session, output);
                    recorder = wavRecorder;
                } catch (Throwable ignored) {
                    // On any failure a toast is shown and the dialog is dismissed, falling back to
                    // dismiss if the state-loss variant throws.
                    Toast.makeText(getActivity(), getString(R.string.problem_in_recording),
                            Toast.LENGTH_SHORT).show();
                    try {
                        this.dismissAllowingStateLoss();
                    } catch (Throwable ignored2) {
                        try {
                            this.dismiss();
                        } catch (Throwable ignored3) {

                        }
                    }
                    break setupRecording;
                }

                // Start the recorder, then pause it right away
                wavRecorder.startRecording();
                ((Recorder) recorder).pauseRecording();
            }
        }
        dialogBuilder.setView(v_ad_container);

        return dialogBuilder.create();
    }

    @Override
    public void onSamples(final SampleBuffer event) {
    }

    // If paused is set, the record button's handler runs to end the recording; otherwise active
    // playback is stopped. The temp file is then deleted unless saved is set. Errors in this
    // cleanup are swallowed so super.onDestroy still runs.
    @Override
    public void onDestroy() {
        try {
            if (filePath != null) {
                if (!paused) {
                    if (isPlaying()) stopPlayback();
                } else {
                    recordButton.performClick();
                }
                if (!saved) {
                    MediaUtils.deleteFile(filePath);
                    filePath = null;
                }
            }
            player = null;
        } catch (Throwable ignored) {

        }
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
        // Call the Garbage Collector
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Playback stops when the fragment pauses, but while paused is set nothing is stopped
        // here.
        if (!paused) {
            if (isPlaying()) stopPlayback();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Type of the listener field; SaveGainClickListener casts that field to GainDialogCallback to
    // reach the calling activity.
    public interface Listener {

    }
}
