/*
 * Drives the record button, with the fragment's paused flag marking a running recording. A tap
 * while the flag is set shows the paused state. Otherwise the tap sets the flag, switches the UI
 * to recording, creates the recorder on first use, resumes it and starts the timer.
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

public final class RecordButtonListener implements View.OnClickListener {
	public final RecordingGainDialog fragment;

	public RecordButtonListener(RecordingGainDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RecordingGainDialog f = fragment;
		// Playback is stopped first on both branches.
		f.stopPlayback();
		if (f.paused) {
			f.showPausedState();
		} else {
			if (f.started) {
				f.started = false;
			}
			// Returning here leaves paused false and the UI untouched, because the view updates
			// below need a live activity.
			if (f.getActivity() == null ||
					f.getActivity().isDestroyed()) {
				return;
			}
			f.paused = true;
			if (f.saveButton != null) {
				f.saveButton.setVisibility(View.GONE);
			}
			f.statusText.setText(R.string.recording);
			f.statusText.setVisibility(View.VISIBLE);
			f.restartButton.setVisibility(View.INVISIBLE);
			f.playButton.setVisibility(View.INVISIBLE);
			f.recordButton.setImageResource(R.drawable.aar_ic_pause);
			f.viewBackground.setBackgroundColor(f.getResources().getColor(R.color.recorder_bottom));
			f.playButton.setImageResource(R.drawable.aar_ic_play);
			// The recorder is built only once: stereo, 44100 Hz, default source, selected gain,
			// writing to filePath. Later taps reuse it.
			if (f.recorder == null) {
				f.timerText.setText(R.string._00);
				Recorder recorder;
				try {
					Recorder2.RecorderSession session = new Recorder2.RecorderSession(MediaUtils.buildPipeline(AudioSource.DEFAULT,
							ChannelConfig.STEREO, SampleRate.HZ_44100,
							true, true, true), f, f,
							f.selectedGain());
					File file = new File(f.filePath);
					recorder = new WavFileWriter(session, file);
					f.recorder = recorder;
				} catch (Throwable e) {
					// Any failure, including a null filePath reaching the File constructor, shows
					// a toast and dismisses the dialog without starting the timer.
					Toast.makeText(f.getActivity(), f.getString(R.string.problem_in_recording), Toast.LENGTH_SHORT).show();
					try {
						f.dismissAllowingStateLoss();
					} catch (Throwable ignored) {
						try {
							f.dismiss();
						} catch (Throwable ignored1) {
						}
					}
					return;
				}
				// Order matters: start, then pause, then resume on every click.
				recorder.startRecording();
				((Recorder) f.recorder).pauseRecording();
			}
			((Recorder) f.recorder).resumeRecording();
			f.startTimer();
		}
	}

}
