/*
 * Handles the delete action for the selected range. Once checks pass, it pauses playback, marks
 * delete mode, shows progress and builds the ffmpeg command that removes startTime to endTime. A
 * range touching either end needs one cut, run at once by FFmpegWork. A middle range goes to a
 * background thread with PrepareConcatTask, or with ConcatExportTask when re-rendering is forced.
 * Results pass through ffmpegCommand, outputPath and outputName.
 */
package app.trim.listeners2;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.view.WaveformView;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

public final class TrimSaveClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;

    public TrimSaveClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrimActivitySingleWave activity = this.activity;
        // Clicks are ignored while runningTask is set or isProcessing is true, so a second export
        // is not started from here while one is under way.
        if (activity.runningTask == null && !activity.isProcessing) {
            // A selection from 0 to duration, or from 0 to the waveform's last position in
            // milliseconds, counts as the whole track and is refused with a toast.
            if (activity.startTime == 0) {
                if (activity.endTime == activity.duration) {
                    Toast.makeText(activity, R.string.select_range, Toast.LENGTH_SHORT).show();
                    return;
                }
                WaveformView waveformView = activity.waveformView;
                if (activity.endTime == waveformView.positionToMillis(waveformView.maxPosition())) {
                    Toast.makeText(activity, R.string.select_range, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // A track whose duration is 200 or less cannot have a range deleted; for example, a
            // duration of 200 gives 0 and shows the can-not-delete message.
            if (activity.duration - 200 <= 0) {
                StringHelper.showSingleWaveToast(activity, R.string.trim_can_not_delete_msg, activity, 0);
            } else {
                activity.pausePlayback();
                // These flags tell the activity that this export is a delete rather than a trim.
                activity.trimOperation = false;
                activity.deleteMode = true;
                String format = "gf";
                try {
                    String extension = format.toUpperCase(Locale.US);
                    switch (extension) {
                        case "M4A":
                        case "M4P":
                        case "MP3":
                        case "MP4":
                        case "OGG":
                        case "WAV":
                        case "WMA":
                        case "FLAC":
                        case "MPGA":
                        default:
                            break;
                    }
                } catch (Throwable ignore) {}

                HitroExecution execution = HitroExecution.getInstance();
                activity.showProgressDialog();
                // Unless skipSoundEdit is set, editedSoundFile is derived from the entry's cached
                // soundFile and the range bounds.
                if (!activity.skipSoundEdit)
                    activity.editedSoundFile = MediaUtils.editSoundFile(activity.editHistory.get(activity.currentIndex).soundFile, activity.startTime, activity.endTime, activity.duration, 1);
                String path;
                // Unless re-rendering is forced, the source extension is kept and stream-copied with
                // "-acodec copy"; otherwise the audio is re-encoded.
                if (!activity.forceRerendering) {
                    // A range starting at 0 keeps only the tail, by seeking to endTime before -i
                    // and copying to the end. The temp output is named from currentIndex + 1, so
                    // index 2 gives "3".
                    if (activity.startTime == 0) {
                        activity.ffmpegCommand = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.endTime), "-i",
                                activity.editHistory.get(activity.currentIndex).song.getPath(), "-metadata", "artist=Sample Studio",
                                "-vn", "-acodec", "copy", "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1),
                                        activity.editHistory.get(activity.currentIndex).song.getExtension())};

                        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, StringHelper.newBuilder("Delete_Audio_"));
                        TrimActivitySingleWave.FFmpegWork work4 = new TrimActivitySingleWave.FFmpegWork(activity);
                        work4.execute(new String[0]);
                    } else if (activity.endTime == activity.duration) {
                        activity.ffmpegCommand = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-metadata", "artist=Sample Studio",
                                "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(activity.startTime),
                                "-vn", "-acodec", "copy", "-y",
                                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1),
                                        activity.editHistory.get(activity.currentIndex).song.getExtension())};

                        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, StringHelper.newBuilder("Delete_Audio_"));
                        TrimActivitySingleWave.FFmpegWork work5 = new TrimActivitySingleWave.FFmpegWork(activity);
                        work5.execute(new String[0]);
                    } else {
                        Thread PrepareCutTask = new Thread(new PrepareConcatTask(activity, format, execution));
                        PrepareCutTask.start();
                    }
                } else {
                    // Re-encoded output keeps the source extension, except 3gp and amr, which
                    // switch to MediaLibrary.outputFormat.
                    path = activity.editHistory.get(activity.currentIndex).song.getExtension();
                    if (path.equalsIgnoreCase("3gp") || path.equalsIgnoreCase("amr")) {
                        path = MediaLibrary.outputFormat;
                    }
                    // These are the same two edge cases as above but without -acodec copy, so
                    // ffmpeg re-encodes to suit the output extension. Here outputPath comes from
                    // StringHelper.formatSumWith.
                    if (activity.startTime == 0) {
                        activity.ffmpegCommand = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.endTime), "-i",
                                activity.editHistory.get(activity.currentIndex).song.getPath(), "-metadata", "artist=Sample Studio",
                                "-vn", "-y", activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, path)};

                        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, StringHelper.newBuilder("Delete_Audio_"));
                        TrimActivitySingleWave.FFmpegWork work4 = new TrimActivitySingleWave.FFmpegWork(activity);
                        work4.execute(new String[0]);
                    } else if (activity.endTime == activity.duration) {
                        activity.ffmpegCommand = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-metadata", "artist=Sample Studio",
                                "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(activity.startTime),
                                "-vn", "-y", activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, path)};

                        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, StringHelper.newBuilder("Delete_Audio_"));
                        TrimActivitySingleWave.FFmpegWork work5 = new TrimActivitySingleWave.FFmpegWork(activity);
                        work5.execute(new String[0]);
                    } else {
                        // A middle range with forced re-rendering goes to ConcatExportTask, which
                        // cuts both parts and builds a concat command in the chosen format.
                        Thread PrepareCutTask = new Thread(new ConcatExportTask(activity, format, execution));
                        PrepareCutTask.start();
                    }
                }
            }
        }
    }
}
