/*
 * Writes up to two stream-copied pieces of the current song around the selection. The part before
 * trimStart goes to a temp1 file and the part after trimEnd goes to a temp2 file, and each path is
 * stored on the activity. A piece is skipped when the selection touches that end of the song, so
 * the matching path field is not set by this call. The two calls pass different progress callbacks
 * and an empty final string.
 */
package app.trim.listeners;

import app.util.MediaUtils;
import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class TrimTempExtractor implements Runnable {
	public final TrimActivityDoubleWave activity;
	public final HitroExecution execution;

	public TrimTempExtractor(TrimActivityDoubleWave activity, HitroExecution execution) {
		this.activity = activity;
		this.execution = execution;
	}

	public final void run() {
		TrimActivityDoubleWave activity = this.activity;
		HitroExecution execution = this.execution;
		// Part before the selection
		if (activity.trimStart != 0L) {
			// -map_metadata -1 drops the source tags before the artist tag is set. -ss 0 with -t
			// trimStart copies the head; with trimStart 4000 ms that is the first 4 s.
			execution.process_temp(new String[]{"-i", activity.songList.get(activity.currentIndex).getPath(), "-map_metadata", "-1",
							"-metadata", "artist=Example Artist", "-ss", "0", "-t",
							MediaUtils.formatTimeWithMillis(activity.trimStart), "-vn", "-acodec", "copy", "-y",
							activity.tempFirstPath = MediaUtils.getTempOutputPath("temp1",
									activity.songList.get(activity.currentIndex).getExtension())}, activity.getApplicationContext(),
					ProgressIgnoreA.INSTANCE, "");
		}
		// Part after the selection
		if (activity.trimEnd != activity.duration) {
			// Putting -ss before -i seeks the input to trimEnd, so this piece runs from trimEnd to
			// the end of the song.
			execution
					.process_temp(new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.trimEnd), "-i",
									activity.songList.get(activity.currentIndex).getPath(), "-map_metadata", "-1", "-metadata",
									"artist=Example Artist", "-vn", "-acodec", "copy", "-y",
									activity.tempSecondPath = MediaUtils.getTempOutputPath("temp2",
											activity.songList.get(activity.currentIndex).getExtension())},
							activity.getApplicationContext(), ProgressIgnoreB.INSTANCE, "");
		}
	}
}
