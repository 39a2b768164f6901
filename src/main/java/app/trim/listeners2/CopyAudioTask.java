/*
 * Builds and launches an FFmpeg concat job that inserts the clip at copiedPath into the current
 * edit-history entry. If startTime is past zero, the current audio is first cut into two temporary
 * pieces around that point. A concat list naming the pieces in play order is then written. The
 * concat command, output path and output name are stored on the activity, and
 * CopyAudioWorkRunnable is posted to the UI thread to start FFmpegWork. The activity's fields
 * carry the shared state, and later steps read clipPath, firstPartPath, secondPartPath,
 * ffmpegCommand, outputPath and outputName.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import java.util.Locale;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.MediaUtils;

/**
 * Pastes the copied clip into the current audio at startTime.
 */
public final class CopyAudioTask implements Runnable {
    public final TrimActivitySingleWave activity;
    public final String sourcePath;

    public CopyAudioTask(TrimActivitySingleWave activity, String sourcePath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        String sourcePath = this.sourcePath;
        if (sourcePath != null) {
            try {
                String type = sourcePath.substring(sourcePath.lastIndexOf(".") + 1).toUpperCase(Locale.US);
                switch (type) {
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
            } catch (Throwable e) {}
        }
        // The output keeps the current file's extension, except that 3gp and amr are replaced by
        // MediaLibrary.outputFormat for the split pieces and the concat result.
        String extension = activity.editHistory.get(activity.currentIndex).song.getExtension();
        if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("amr")) {
            extension = MediaLibrary.outputFormat;
        }
        HitroExecution instance = HitroExecution.getInstance();
        // clipPath must be set before either concat list is built, because both lists read it.
        activity.clipPath = activity.copiedPath;
        // firstPartPath and secondPartPath are assigned inside the argument arrays, and the list
        // written below reads them, so both splits must come first. For a startTime T, temp1 holds
        // 0 to T and temp2 holds T to the end.
        if (activity.startTime != 0L) {
            // split the current audio at the insertion point
            instance.process_temp(new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-ss", "0", "-t",
                    MediaUtils.formatTime(activity.startTime), "-vn", "-y", activity.firstPartPath = MediaUtils.getTempOutputPath("temp1", extension)},
                    activity.getApplicationContext(), EmptyProgressListener.INSTANCE, "");
            // Putting -ss before -i seeks the input before reading it, and with no -t the second
            // piece runs to the end of the file.
            instance.process_temp(new String[]{"-ss", MediaUtils.formatTime(activity.startTime), "-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-vn",
                    "-y", activity.secondPartPath = MediaUtils.getTempOutputPath("temp2", extension)}, activity.getApplicationContext(), CopySecondPartProgressListener.INSTANCE, "");
        }
        // At startTime 0 there is nothing before the insertion point, so no split files are made
        // and the list is the clip followed by the whole current file.
        if (activity.startTime == 0L) {
            StringBuilder builder = StringHelper.newBuilderTwo("", "file '");
            MediaUtils.writeLog(StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(activity.clipPath, builder, "'\n"), "file '")
                    .append(MediaUtils.escapeForShell(activity.editHistory.get(activity.currentIndex).song.getPath())).append("'\n").toString(), activity);
        } else {
            // Three entries in play order (first part, clip, second part), each written as a file
            // '...' line ending in a newline.
            StringBuilder builder = StringHelper.newBuilder("file '");
            StringBuilder builder1 = StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(activity.firstPartPath, builder, "'\n"), "file '");
            MediaUtils.writeLog(StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(activity.clipPath, builder1, "'\n"), "file '").append(MediaUtils.escapeForShell(activity.secondPartPath))
                    .append("'\n").toString(), activity);
        }
        // The concat demuxer with -c copy joins the pieces without re-encoding, and -safe 0 lets
        // the list hold absolute paths. The output path is built from currentIndex and 1 with the
        // chosen extension.
        activity.ffmpegCommand = new String[]{"-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(activity), "-c", "copy", "-y",
                activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, extension)};
        StringBuilder builder = StringHelper.newBuilder("Copy_Audio_");
        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, builder);
        // Starting FFmpegWork is posted with runOnUiThread rather than called directly from this
        // run().
        activity.runOnUiThread(new CopyAudioWorkRunnable(activity));
    }
}
