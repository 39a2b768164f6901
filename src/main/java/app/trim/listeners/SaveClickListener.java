/*
 * Handles the save click that removes the selected range from the current song and keeps the rest.
 * Clicks are ignored while a task runs or the player is not ready, and are refused with a toast
 * when the whole song is selected or the song is too short. Otherwise playback stops and a
 * progress dialog opens. There are then three cases: a selection starting at 0 keeps only the
 * audio after trimEnd, a selection ending at the song's duration keeps only the audio before
 * trimStart, and a middle selection is handed to a concat task on a new thread. useStreamCopy
 * decides between copying the audio stream and re-encoding it.
 */
package app.trim.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

public final class SaveClickListener implements View.OnClickListener {
	public final TrimActivityDoubleWave activity;

	public SaveClickListener(TrimActivityDoubleWave activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		TrimActivityDoubleWave activity = this.activity;
		// Both guards stop a second job from starting while one is active or before the player has
		// prepared the file.
		if (activity.currentTask == null && !activity.playerNotReady) {
			// Example: with duration 30000, trimStart 0 and trimEnd 30000 the whole song is
			// selected, so nothing would be left after the cut.
			if (activity.trimStart == 0L && activity.trimEnd == activity.duration) {
				Toast.makeText(activity, R.string.select_range, 0).show();
			} else if (activity.duration - 200L <= 0L) {
				Toast.makeText(activity, activity.getString(R.string.delete_audio_duration_low), 0).show();
			} else {
				// Playback is stopped before any encoding work starts.
				activity.stopPlayback();
				// Format check whose result is not used
				try {
					String upperFormat = "gf".toUpperCase(Locale.US);
					String format;
					switch (upperFormat.hashCode()) {
						default:
							break;
						case 75674:
							format = "M4A";
							upperFormat.equals(format);
							break;
						case 75689:
							format = "M4P";
							upperFormat.equals(format);
							break;
						case 76528:
							format = "MP3";
							upperFormat.equals(format);
							break;
						case 76529:
							format = "MP4";
							upperFormat.equals(format);
							break;
						case 78191:
							format = "OGG";
							upperFormat.equals(format);
							break;
						case 85708:
							format = "WAV";
							upperFormat.equals(format);
							break;
						case 86059:
							format = "WMA";
							upperFormat.equals(format);
							break;
						case 2160488:
							format = "FLAC";
							upperFormat.equals(format);
							break;
						case 2373053:
							format = "MPGA";
							upperFormat.equals(format);
					}
				} catch (Throwable ignored) {
				}

				// The execution object is only passed to the concat tasks. The single-cut cases
				// run activity.ffmpegCommand through FFmpegWork instead.
				HitroExecution execution = HitroExecution.getInstance();
				activity.showProgressDialog();
				if (activity.useStreamCopy) {
					// Selection starts at 0, so only the tail is kept. Putting -ss before -i seeks
					// the input to trimEnd; with trimEnd 5000 ms the output runs from 5 s to the
					// end. -acodec copy copies the stream without re-encoding, and -y overwrites
					// an existing file.
					if (activity.trimStart == 0L) {
						// outputPath is assigned inside the array initializer, so the activity
						// field and the command's last argument are the same path. That path is
						// built from currentIndex + 1 and the source extension.
						activity.ffmpegCommand = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.trimEnd), "-i",
								activity.songList.get(activity.currentIndex).getPath(), "-metadata", "artist=Example Artist",
								"-vn", "-acodec", "copy", "-y", activity.outputPath = MediaUtils.getTempOutputPath(
										String.valueOf(activity.currentIndex + 1), activity.songList.get(activity.currentIndex).getExtension())};
						StringBuilder builder = StringHelper.newBuilder("Delete_Audio_");
						activity.outputName = StringHelper.appendSumAndUtil(activity.currentIndex, 1, builder);
						(new TrimActivityDoubleWave.FFmpegWork(activity)).execute(new String[0]);
					} else if (activity.trimEnd == activity.duration) {
						// Selection ends at the duration, so only the head is kept. -ss 0 with -t
						// trimStart copies the first trimStart of audio; with trimStart 12000 ms
						// that is the first 12 s.
						activity.ffmpegCommand = new String[]{"-i", activity.songList.get(activity.currentIndex).getPath(), "-metadata",
								"artist=Example Artist", "-ss", "0", "-t",
								MediaUtils.formatTimeWithMillis(activity.trimStart), "-vn", "-acodec", "copy", "-y",
								activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1),
										activity.songList.get(activity.currentIndex).getExtension())};
						StringBuilder builder = StringHelper.newBuilder("Delete_Audio_");
						activity.outputName = StringHelper.appendSumAndUtil(activity.currentIndex, 1, builder);
						(new TrimActivityDoubleWave.FFmpegWork(activity)).execute(new String[0]);
					} else {
						// A middle selection leaves two pieces that must be joined, which
						// AudioConcatTask does off the UI thread.
						new Thread(new AudioConcatTask(activity, "gf", execution)).start();
					}
				} else if (activity.trimStart == 0L) {
					// Same tail cut as the stream-copy case but without -acodec copy, so ffmpeg
					// picks an encoder for the output extension.
					activity.ffmpegCommand = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.trimEnd), "-i",
							activity.songList.get(activity.currentIndex).getPath(), "-metadata", "artist=Example Artist", "-vn",
							"-y", activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1),
									activity.songList.get(activity.currentIndex).getExtension())};
					StringBuilder builder = StringHelper.newBuilder("Delete_Audio_");
					activity.outputName = StringHelper.appendSumAndUtil(activity.currentIndex, 1, builder);
					(new TrimActivityDoubleWave.FFmpegWork(activity)).execute(new String[0]);
				} else if (activity.trimEnd == activity.duration) {
					// Same head cut as the stream-copy case, again without -acodec copy.
					activity.ffmpegCommand = new String[]{"-i", activity.songList.get(activity.currentIndex).getPath(), "-metadata",
							"artist=Example Artist", "-ss", "0", "-t",
							MediaUtils.formatTimeWithMillis(activity.trimStart), "-vn", "-y",
							activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1),
									activity.songList.get(activity.currentIndex).getExtension())};
					StringBuilder builder = StringHelper.newBuilder("Delete_Audio_");
					activity.outputName = StringHelper.appendSumAndUtil(activity.currentIndex, 1, builder);
					(new TrimActivityDoubleWave.FFmpegWork(activity)).execute(new String[0]);
				} else {
					// The middle-selection join for the re-encoding case uses
					// AudioConcatTaskSecond.
					new Thread(new AudioConcatTaskSecond(activity, "gf", execution)).start();
				}
			}
		}
	}
}
