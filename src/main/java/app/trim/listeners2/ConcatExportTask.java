/*
 * Builds an export that deletes the selected range, off the UI thread. It cuts the current song
 * into a part before startTime and a part from endTime onward as temp files, then writes an ffmpeg
 * concat list naming both. It stores a stream-copy concat command in activity.ffmpegCommand, with
 * outputPath and outputName, and posts ReloadEditorWorkRunnable to the UI thread. The list is
 * built only after both part paths are set on the activity.
 */
package app.trim.listeners2;

import app.trim.listeners.SilentTempProgressA;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

public final class ConcatExportTask implements Runnable {
    public final TrimActivitySingleWave activity;
    public final String path;
    public final HitroExecution execution;

    public ConcatExportTask(TrimActivitySingleWave activity, String path, HitroExecution execution) {
        this.activity = activity;
        this.path = path;
        this.execution = execution;
    }

    @Override
    public void run() {
        TrimActivitySingleWave activity = this.activity;
        String path = this.path;
        HitroExecution execution = this.execution;
        String[] split;
        if (path != null) {
            try {
                String extension = path.substring(path.lastIndexOf(".") + 1)
                        .toUpperCase(Locale.US);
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
        }
        // A 3gp source is written in MediaLibrary.outputFormat instead; any other source extension
        // is kept for both temp parts and the final output.
        String type = activity.editHistory.get(activity.currentIndex).song.getExtension();
        if (type.equalsIgnoreCase("3gp")) type = MediaLibrary.outputFormat;
        // First part runs from 0 for the length given by startTime, with video dropped by -vn and
        // overwriting allowed by -y. Its path is kept in firstPartPath for the concat list.
        split = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-ss",
                "0", "-t", MediaUtils.formatTimeWithMillis(activity.startTime), "-vn",
                "-y", activity.firstPartPath = MediaUtils.getTempOutputPath("temp1", type)};
        execution.process_temp(split, activity.getApplicationContext(),
                SilentTempProgressA.INSTANCE, "");
        // Putting -ss before -i seeks the input to endTime, so the second part runs from there to
        // the end of the song; its path is kept in secondPartPath.
        split = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.endTime), "-i",
                activity.editHistory.get(activity.currentIndex).song.getPath(), "-vn", "-y",
                activity.secondPartPath = MediaUtils.getTempOutputPath("temp2", type)};
        execution.process_temp(split, activity.getApplicationContext(),
                TempProgressLogger.INSTANCE, "");
        // Builds the concat list as one "file '<path>'" line per part, in cut order, with the
        // paths escaped for the quoted form. It is written to the activity's log file, which then
        // serves as the concat input.
        StringBuilder sb = StringHelper.newBuilder("file '");
        String escaped = StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(activity.firstPartPath, sb, "'\n"),
                "file '").append(MediaUtils.escapeForShell(activity.secondPartPath)).append("'\n").toString();
        MediaUtils.writeLog(escaped, activity);
        // -safe 0 lets the concat demuxer accept the listed paths, and -c copy joins the parts
        // without re-encoding.
        split = new String[]{"-f", "concat", "-safe", "0", "-i",
                MediaUtils.getLogFilePath(activity), "-c", "copy", "-y",
                activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, type)};
        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1,
                StringHelper.newBuilder("Delete_Audio_"));
        activity.ffmpegCommand = split;
        // Control returns to the UI thread only once the command, output path and name are all in
        // place.
        activity.runOnUiThread(new ReloadEditorWorkRunnable(activity));
    }
}
