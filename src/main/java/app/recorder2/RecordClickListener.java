/*
 * Toggles recording for the RecorderDialog. Playback is always stopped first, and a press while
 * recording pauses through showPaused. Otherwise, with a live activity, it switches the UI to the
 * recording state. On first use it builds the recorder: a session over the MediaUtils pipeline
 * wrapped in a WavFileWriter that writes to the dialog's filePath. It then resumes the recorder
 * and starts the timer. If building fails, a toast is shown and the dialog is dismissed.
 */
package app.recorder2;

import android.view.View;
import android.widget.Toast;

import com.ob.audip.R;

import java.io.File;

import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.main.recorder.Recorder;
import app.main.recorder.Recorder2;
import app.main.recorder.WavFileWriter;
import app.util.MediaUtils;

public final class RecordClickListener implements View.OnClickListener {

    public final RecorderDialog recorder;

    public RecordClickListener(RecorderDialog recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onClick(View v) {
        // Runs before the branch, so a press leaves the player idle whether it pauses or starts
        // recording.
        recorder.stopPlayback();

        if (recorder.recording) {
            recorder.showPaused();
            return;
        }

        if (recorder.wasInterrupted) {
            recorder.wasInterrupted = false;
        }

        if (recorder.getActivity() != null && !recorder.getActivity().isDestroyed()) {
            // Set before the recorder is built, so the UI and TimerCounter treat the dialog as
            // recording from this point.
            recorder.recording = true;
            if (recorder.indicator != null) {
                recorder.indicator.setVisibility(View.GONE);
            }
            recorder.statusText.setText(R.string.recording);
            recorder.statusText.setVisibility(View.VISIBLE);
            recorder.restartButton.setVisibility(View.INVISIBLE);
            recorder.playButton.setVisibility(View.INVISIBLE);
            recorder.recordButton.setImageResource(R.drawable.aar_ic_pause);
            recorder.bottomBar.setBackgroundColor(recorder.getResources().getColor(R.color.recorder_bottom));
            recorder.playButton.setImageResource(R.drawable.aar_ic_play);

            // Built only while no recorder exists; stopRecording nulls it, so the next press after
            // a stop creates a fresh writer, while presses after a pause just resume.
            if (recorder.recorder == null) {
                recorder.timerText.setText(R.string._00_00_00);

                // With no source set, the defaults DEFAULT, STEREO and 44100 Hz are applied, and
                // channel and rate are reset together with the source.
                if (recorder.source == null) {
                    recorder.source = AudioSource.DEFAULT;
                    recorder.channelMode = ChannelConfig.STEREO;
                    recorder.sampleRate = SampleRate.HZ_44100;
                }

                try {
                    // The dialog itself is passed as both listener arguments, since it implements
                    // RecordListener and LevelListener.
                    Recorder2.RecorderSession session = new Recorder2.RecorderSession(
                            MediaUtils.buildPipeline(
                                    recorder.source, recorder.channelMode, recorder.sampleRate,
                                    recorder.canRecord, recorder.canPlay, recorder.canSave),
                            recorder, recorder, 1f);
                    WavFileWriter writer = new WavFileWriter(session, new File(recorder.filePath));
                    recorder.recorder = writer;
                } catch (Throwable t) {
                    // On failure it tries dismissAllowingStateLoss, falls back to plain dismiss if
                    // that throws, and returns before any recorder call.
                    Toast.makeText(recorder.getActivity(), recorder.getString(R.string.problem_in_recording), Toast.LENGTH_SHORT).show();
                    try {
                        recorder.dismissAllowingStateLoss();
                    } catch (Throwable t2) {
                        try {
                            recorder.dismiss();
                        } catch (Throwable t3) {
                            // ignore
                        }
                    }
                    // Returning here skips resumeRecording and startTimer, which would otherwise
                    // run on a null recorder.
                    return;
                }

                ((Recorder) recorder.recorder).startRecording();
                ((Recorder) recorder.recorder).pauseRecording();
            }

            ((Recorder) recorder.recorder).resumeRecording();
            // startTimer first cancels any earlier tick, so repeated resumes never run two timers
            // at once.
            recorder.startTimer();
        }
    }

}
