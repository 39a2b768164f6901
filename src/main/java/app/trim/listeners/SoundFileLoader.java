/*
 * Prepares the trim screen once the activity's CheapSoundFile is available. It prepares the
 * MediaPlayer on the current song, binds both waveform views and timelines to the sound file,
 * resets the selection to the whole song, installs listeners, and may show a help dialog once. The
 * dismissal of the progress dialog and the loaded flag come after the main block, so they happen
 * even when the activity is finishing or destroyed.
 */
package app.trim.listeners;

import app.util2.DialogUtils;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.trim.AudioScale;
import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;

public final class SoundFileLoader implements Runnable {
	public final TrimActivityDoubleWave activity;

	public SoundFileLoader(TrimActivityDoubleWave activity) {
		this.activity = activity;
	}

	public final void run() {
		TrimActivityDoubleWave activity = this.activity;
		CheapSoundFile file = activity.soundFile;
		// UI setup is skipped for a finishing or destroyed activity, but the steps after this
		// block still run.
		if (!activity.isFinishing() && !activity.isDestroyed()) {
			TrimActivityDoubleWave activity1 = this.activity;
			// playerNotReady is set before preparing and cleared only after prepare() succeeds. If
			// preparing throws, the flag stays true, and clicks that check it stay ignored.
			activity1.playerNotReady = true;
			// The player is created once and reused; its usage, volume and listeners are set only
			// at creation.
			if (activity1.mediaPlayer == null) {
				MediaPlayer player = activity1.mediaPlayer = new MediaPlayer();
				StringHelper.setAudioUsage(1, 2, player);
				activity1.mediaPlayer.setVolume(1.0F, 1.0F);
				activity1.mediaPlayer.setOnErrorListener(new ErrorToastListener(activity));
				activity1.mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(activity));
			}

			activity1.audioFocusListener = new AudioFocusListener(activity);

			try {
				// setDataSource is only allowed on an idle MediaPlayer, so a reused player must be
				// reset first.
				activity1.mediaPlayer.reset();
				activity1.mediaPlayer.setDataSource(activity1.songList.get(activity1.currentIndex).getPath());
				activity1.mediaPlayer.prepare();
				activity1.playerNotReady = false;
			} catch (Throwable ignored) {
				boolean loading = MediaUtils.isLoading;
			}

			// Screen metrics are read fresh on each load.
			activity1.displayMetrics = new DisplayMetrics();
			activity1.getWindowManager().getDefaultDisplay().getMetrics(activity1.displayMetrics);
			activity1.fullWaveform = activity1.findViewById(R.id.waveview_full_first);
			activity1.fullWaveform.setLine_offset(10);
			activity1.fullTimeline = activity1.findViewById(R.id.range_seek_first);
			activity1.fullTimeline.setTrimOn(true);
			WaveformView waveform = activity1.fullWaveform;
			float density = activity1.displayMetrics.density;
			waveform.resetHeights();
			activity1.fullWaveform.setSoundFile(file);
			long duration;
			// getDuration returns milliseconds, the unit used for trimStart, trimEnd and the other
			// range fields.
			if (activity1.mediaPlayer != null) {
				duration = activity1.mediaPlayer.getDuration();
			} else {
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();

				try {
					retriever.setDataSource(activity1.songList.get(activity1.currentIndex).getPath());
					// Key 9 is MediaMetadataRetriever.METADATA_KEY_DURATION, which is a
					// millisecond string.
					duration = Long.parseLong(retriever.extractMetadata(9));
				} catch (Throwable ignored) {
					// Keeps the previous duration when the metadata can't be read
					duration = activity1.duration;
				}

				try { retriever.release(); } catch (java.io.IOException ignored) { }
			}

			activity1.duration = duration;
			// trimEnd equal to duration with trimStart 0 is the whole-song state that the Save and
			// Trim listeners refuse.
			activity1.trimEnd = activity1.duration;
			activity1.durationText.setText(MediaUtils.formatDurationLong(activity1.duration));
			((AudioScale) activity1.findViewById(R.id.seekbar_full)).setScale(activity1.duration, 0L, 0L, false);
			activity1.fullTimeline.setEnabled(true);
			activity1.fullTimeline.resetTimeline();
			// For a 200000 ms song the minimum gap is 0.05. A zero duration gives float Infinity
			// rather than throwing.
			activity1.fullTimeline.setMinProgressDiff(10000.0F / activity1.duration);
			activity1.playPosition = 0L;
			activity1.trimWaveform = activity1.findViewById(R.id.waveview_full_Trim);
			activity1.trimWaveform.setLine_offset(10);
			activity1.trimTimeline = activity1.findViewById(R.id.range_seek_Trim);
			activity1.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(activity));
			WaveformView trimWaveform = activity1.trimWaveform;
			float trimDensity = activity1.displayMetrics.density;
			trimWaveform.resetHeights();
			activity1.trimWaveform.setSoundFile(file);
			activity1.trimScale = (AudioScale) activity1.findViewById(R.id.seekbar_trim);
			activity1.trimTimeline.setEnabled(true);
			activity1.trimTimeline.resetTimeline();
			activity1.seekBar.setProgress(0);
			activity1.trimStart = 0L;
			// The scale takes duration cast to int, so durations above Integer.MAX_VALUE ms would
			// wrap.
			activity1.trimScale.setScale((int) activity1.duration, 0L, activity1.trimEnd, true);
			activity1.trimDuration = activity1.trimEnd - activity1.trimStart;
			// rangeStart and rangeEnd start as the full song; SeekForwardClickListener uses
			// rangeEnd as its upper bound.
			activity1.rangeStart = activity1.trimStart;
			activity1.rangeEnd = activity1.trimEnd;
			// This gap is 100 times smaller than the full timeline's; for a 200000 ms song it is
			// 0.0005.
			activity1.trimTimeline.setMinProgressDiff(100.0F / activity1.duration);
			activity1.refreshViews();
			activity1.trimTimeline.setSelection(0.0F, 1.0F);
			activity1.fullTimeline.setDelegate(new TrimTimelineListener(activity));
			activity1.trimTimeline.setDelegate(new TrimRangeListener(activity));
			// The help prompt is shown at most once. The trimFlag preference is written with
			// commit(), which saves synchronously, and the in-memory flag is cleared as well.
			if (activity1.showHelpDialog && !activity1.isFinishing()) {
				AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
				dialogBuilder.setMessage(R.string.need_help);
				dialogBuilder.setNegativeButton(R.string.no, DismissClickListener.instance);
				dialogBuilder.setPositiveButton(R.string.ok, new TrimDialogClickListener(activity));
				dialogBuilder.show();
				AppPreferences.getInstance(activity1).editor.putBoolean("trimFlag", false).commit();
				activity1.showHelpDialog = false;
			}
		}

		// This sits outside the guard, so the progress dialog is always closed and the field
		// cleared.
		AdDialogHolder progressDialog = this.activity.progressDialog;
		if (progressDialog != null) {
			DialogUtils.dismissDialog(progressDialog.dialog);
			this.activity.progressDialog = null;
		}

		this.activity.loaded = true;
	}
}
