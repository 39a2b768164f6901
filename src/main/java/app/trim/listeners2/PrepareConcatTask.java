/*
 * Builds the FFmpeg job that deletes the selected range from the current edit-history entry. It
 * stream-copies the audio before startTime and the audio after endTime into two temporary pieces.
 * It then writes a concat list naming those two pieces, stores the concat command, output path and
 * output name on the activity, and posts TrimAudioWorkRunnable to start FFmpegWork on the UI
 * thread. The list reads firstPartPath and secondPartPath, which are assigned inside the split
 * argument arrays, so both splits must run first.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import java.util.Locale;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class PrepareConcatTask implements Runnable {
    public final TrimActivitySingleWave activity;
    public final String sourcePath;
    public final HitroExecution executor;

    public PrepareConcatTask(TrimActivitySingleWave activity, String sourcePath, HitroExecution executor) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.executor = executor;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        String sourcePath = this.sourcePath;
        HitroExecution executor = this.executor;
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
        // first part: from the start up to the selection
        executor.process_temp(new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-ss", "0", "-t",
                MediaUtils.formatTime(activity.startTime), "-vn", "-acodec", "copy", "-y",
                activity.firstPartPath = MediaUtils.getTempOutputPath("temp1", activity.editHistory.get(activity.currentIndex).song.getExtension())},
                activity.getApplicationContext(), DiscardProgressListener.INSTANCE, "");
        // second part: from the end of the selection onwards
        executor.process_temp(new String[]{"-ss", MediaUtils.formatTime(activity.endTime), "-i",
                activity.editHistory.get(activity.currentIndex).song.getPath(), "-vn", "-acodec", "copy", "-y",
                activity.secondPartPath = MediaUtils.getTempOutputPath("temp2", activity.editHistory.get(activity.currentIndex).song.getExtension())},
                activity.getApplicationContext(), IgnoredProgressListener.INSTANCE, "");
        // With startTime S and endTime E the list is temp1 (0 to S) then temp2 (E to end), so the
        // span from S to E is left out of the result.
        StringBuilder builder = StringHelper.newBuilder("file '");
        MediaUtils.writeLog(StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(activity.firstPartPath, builder, "'\n"), "file '")
                .append(MediaUtils.escapeForShell(activity.secondPartPath)).append("'\n").toString(), activity);
        // Unlike CopyAudioTask, every file here keeps the source extension unchanged, even for 3gp
        // or amr. The output path is named from currentIndex + 1 through getTempOutputPath.
        activity.ffmpegCommand = new String[]{"-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(activity), "-c", "copy", "-y",
                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.editHistory.get(activity.currentIndex).song.getExtension())};
        StringBuilder nameBuilder = StringHelper.newBuilder("Delete_Audio_");
        activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, nameBuilder);
        activity.runOnUiThread(new TrimAudioWorkRunnable(activity));
    }
}
