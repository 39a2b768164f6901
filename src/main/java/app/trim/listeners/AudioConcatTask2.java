/*
 * Pastes the copied clip into the current song at trimStart on a background thread, without
 * re-encoding. When trimStart is above zero, the source is first split by stream copy into a head
 * and a tail. A concat list then orders the pieces as head, copied clip, tail. When trimStart is
 * zero, the list is the copied clip followed by the whole source. The concat command and the
 * output name are stored on the activity, and running them is left to TrimWorkStarter on the UI
 * thread.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

import java.util.Locale;
import java.util.Objects;

public final class AudioConcatTask2 implements Runnable {
    public final TrimActivityDoubleWave trimActivity;

    public AudioConcatTask2(TrimActivityDoubleWave activity) {
        this.trimActivity = activity;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave activity = this.trimActivity;
        Objects.requireNonNull(activity);
        try {
            switch ("gf".toUpperCase(Locale.US)) {
                case "WAV":
                case "OGG":
                case "MP3":
                case "MPGA":
                case "WMA":
                case "M4P":
                case "M4A":
                case "FLAC":
                case "MP4":
                default:
                    break;
            }
        } catch (Throwable e) {
            // ignore
        }
        HitroExecution execution = HitroExecution.getInstance();
        // pastePath has to be set before the concat list is written below, because both list
        // layouts name it.
        activity.pastePath = activity.copiedPath;
        if (activity.trimStart != 0L) {
            // Example: with trimStart 5000 this writes the first 5 s to the temp1 file.
            // tempFirstPath is assigned inside the array so the list step can name it.
            execution.process_temp(new String[]{"-i", activity.songList.get(activity.currentIndex).getPath(),
                    "-ss", "0", "-t",
                    MediaUtils.formatTimeWithMillis(activity.trimStart), "-vn", "-acodec", "copy", "-y",
                    activity.tempFirstPath = MediaUtils.getTempOutputPath("temp1", activity.songList.get(activity.currentIndex).getExtension()),}, activity.getApplicationContext(), TempProgressWatcherD.instance, "");
            // With -ss placed before -i, the input is seeked, so this piece starts at trimStart
            // and runs to the end of the source.
            execution.process_temp(new String[]{"-ss",
                            MediaUtils.formatTimeWithMillis(activity.trimStart), "-i", activity.songList.get(activity.currentIndex).getPath(), "-vn",
                            "-acodec", "copy", "-y", activity.tempSecondPath = MediaUtils.getTempOutputPath("temp2", activity.songList.get(activity.currentIndex).getExtension()),
                    },
                    activity.getApplicationContext(), ProgressIgnoreD.INSTANCE, "");
        }
        if (activity.trimStart == 0L) {
            String meta = "";
            // Only in this branch is the source path passed through escapeForShell before it is
            // quoted into the list.
            MediaUtils.writeLog(meta + "file '" + activity.pastePath + "'\n" +
                            "file '" +
                            MediaUtils.escapeForShell(activity.songList.get(activity.currentIndex).getPath()) +
                            "'\n",
                    activity);
        } else {
            MediaUtils.writeLog("file '" + activity.tempFirstPath + "'\n" +
                            "file '" + activity.pastePath + "'\n" +
                            "file '" + activity.tempSecondPath + "'\n",
                    activity);
        }
        String logPath = MediaUtils.getLogFilePath(activity);
        String dst = activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.songList.get(activity.currentIndex).getExtension());
        // -safe 0 lets the concat demuxer accept the absolute paths in the list, and -c copy joins
        // the pieces without re-encoding.
        activity.ffmpegCommand = new String[]{"-f", "concat", "-safe",
                "0", "-i", logPath,
                "-c", "copy", "-y", dst};
        activity.outputName = "Copy_Audio_" + (activity.currentIndex + 1);
        // The command is only prepared here; TrimWorkStarter, posted to the UI thread, takes over
        // from this point.
        activity.runOnUiThread(new TrimWorkStarter(activity));
    }
}
