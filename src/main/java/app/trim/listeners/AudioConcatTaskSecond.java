/*
 * Deletes the range trimStart..trimEnd from the current song the same way as the stream-copy task,
 * except that the two pieces are cut without -acodec copy, so ffmpeg encodes them with its default
 * encoder for their extension. The concat step still joins them with -c copy. Its command, output
 * path and name are set on the activity before FFmpegWorkStarter2 is handed to runOnUiThread.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

public final class AudioConcatTaskSecond implements Runnable {

    public final TrimActivityDoubleWave activity;
    public final String filePath;
    public final HitroExecution execution;

    public AudioConcatTaskSecond(TrimActivityDoubleWave activity, String filePath, HitroExecution execution) {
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


        // Keeps 0 up to trimStart. tempFirstPath is assigned inside the array initializer, before
        // the call runs, so the list built below can read it.
        listener.process_temp(new String[]{
                        "-i", activity.songList.get(activity.currentIndex).getPath(),
                        "-ss", "0",
                        "-t", MediaUtils.formatTimeWithMillis(activity.trimStart),
                        "-vn",
                        "-y", activity.tempFirstPath = MediaUtils.getTempOutputPath("temp1", activity.songList.get(activity.currentIndex).getExtension())
                },
                activity.getApplicationContext(),
                ProgressIgnoreC.INSTANCE, "");


        // Keeps trimEnd to the end of the input, because -ss precedes -i and no -t is given.
        listener.process_temp(new String[]{
                        "-ss", MediaUtils.formatTimeWithMillis(activity.trimEnd),
                        "-i", activity.songList.get(activity.currentIndex).getPath(),
                        "-vn",
                        "-y", activity.tempSecondPath = MediaUtils.getTempOutputPath("temp2", activity.songList.get(activity.currentIndex).getExtension())
                },
                activity.getApplicationContext(),
                SilentProgressListener.INSTANCE, "");

        // The two list lines, file '<first>' then file '<second>', fix the join order.
        String filestr = StringHelper.appendShellEscaped(activity.tempFirstPath, StringHelper.newBuilder("file '"), "'\n");
        StringHelper.appendEscapedAndShow(activity.tempSecondPath, StringHelper.newBuilderTwo(filestr, "file '"), "'\n", activity);

        // The output name part is currentIndex + 1, so index 2 passes "3"; -safe 0 allows absolute
        // paths in the list.
        activity.ffmpegCommand = new String[]{
                "-f", "concat",
                "-safe", "0",
                "-i", MediaUtils.getLogFilePath(activity),
                "-c", "copy",
                "-y",
                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.songList.get(activity.currentIndex).getExtension())
        };
        activity.outputName = StringHelper.appendSumAndUtil(activity.currentIndex, 1, StringHelper.newBuilder("Delete_Audio_"));
        // Passed on only after every activity field above has been set.
        activity.runOnUiThread(new FFmpegWorkStarter2(activity));
    }
}
