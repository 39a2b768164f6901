/*
 * Deletes the range trimStart..trimEnd from the current song with ffmpeg. It stream-copies the
 * audio before the range and the audio after it into two temporary files, then prepares a concat
 * command that joins them. The piece paths, the concat command, its output path and the output
 * name are all written onto the shared activity before FFmpegWorkStarter is handed to
 * runOnUiThread with it.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

public final class AudioConcatTask implements Runnable {

    public final TrimActivityDoubleWave activity;
    public final String filePath;
    public final HitroExecution execution;

    public AudioConcatTask(TrimActivityDoubleWave activity, String filePath, HitroExecution execution) {
        this.activity = activity;
        this.filePath = filePath;
        this.execution = execution;
    }

    @Override
    public final void run() {
        String path = filePath;
        HitroExecution listener = execution;
        if (path != null) {
            try {
                // Known extensions are matched, but the result is not used.
                String ext = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.US);
                switch (ext) {
                    case "M4A":
                    case "M4P":
                    case "MP3":
                    case "MP4":
                    case "OGG":
                    case "WAV":
                    case "WMA":
                    case "FLAC":
                    case "MPGA":
                        break;
                }
            } catch (Throwable th) {
            }
        }

        // The first piece runs from 0 for trimStart, so a trimStart of 5000 ms keeps the first 5
        // s. -vn drops video and -acodec copy avoids re-encoding. tempFirstPath is assigned while
        // the array is built, so it is set before this call runs.
        listener.process_temp(new String[]{
                        "-i", activity.songList.get(activity.currentIndex).getPath(),
                        "-ss", "0",
                        "-t", MediaUtils.formatTimeWithMillis(activity.trimStart),
                        "-vn", "-acodec", "copy",
                        "-y", activity.tempFirstPath = MediaUtils.getTempOutputPath("temp1", activity.songList.get(activity.currentIndex).getExtension())
                },
                activity.getApplicationContext(),
                TrimProgressListener.INSTANCE,
                "");


        // With -ss before -i, the input is sought to trimEnd and, with no -t, read to the end, so
        // only the span between the two pieces is left out.
        listener.process_temp(new String[]{
                "-ss", MediaUtils.formatTimeWithMillis(activity.trimEnd),
                "-i", activity.songList.get(activity.currentIndex).getPath(),
                "-vn", "-acodec", "copy",
                "-y", activity.tempSecondPath = MediaUtils.getTempOutputPath("temp2", activity.songList.get(activity.currentIndex).getExtension())
                },
                activity.getApplicationContext(),
                ProgressIgnorerA.INSTANCE,
                "");

        // Entries take the concat list form file '<path>', first piece then second, so the joined
        // audio keeps its original order.
        String filestr = StringHelper.appendShellEscaped(activity.tempFirstPath, StringHelper.newBuilder("file '"), "'\n");
        StringHelper.appendEscapedAndShow(activity.tempSecondPath, StringHelper.newBuilderTwo(filestr, "file '"), "'\n", activity);

        // -safe 0 lets the list name absolute paths and -c copy joins without re-encoding. The
        // output name part is currentIndex + 1, so index 0 passes "1".
        activity.ffmpegCommand = new String[]{
                "-f", "concat",
                "-safe", "0",
                "-i", MediaUtils.getLogFilePath(activity),
                "-c", "copy",
                "-y",
                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.songList.get(activity.currentIndex).getExtension())
        };
        activity.outputName = StringHelper.appendSumAndUtil(activity.currentIndex, 1, StringHelper.newBuilder("Delete_Audio_"));
        activity.runOnUiThread(new FFmpegWorkStarter(activity));
    }
}
