package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

/**
 * Builds a stream-copy concat command that inserts the clip at the start
 * position. When the start position is non-zero, the source is split into two
 * temp files via {@code process_temp} and the clip is listed between them.
 * When the start position is zero the clip is listed before the source file.
 */
public final class CopyAudioRunnable implements Runnable {

    public final TrimActivityDoubleWave activity;

    public CopyAudioRunnable(TrimActivityDoubleWave act) {
        this.activity = act;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave act = activity;

        // The result of this switch is unused; it has no effect.
        try {
            switch ("gf".toUpperCase(Locale.US)) {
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
                default:
                    break;
            }
        } catch (Throwable e) {
            // Safe to ignore.
        }

        HitroExecution instance = HitroExecution.getInstance();

        // The clip becomes the middle segment of the concat list.
        act.pastePath = act.copiedPath;

        // When start position is non-zero, split the source there into two temp files.
        if (act.trimStart != 0) {
            // First temp file: the source from 0 up to the start position. The second call writes
            // the remainder from the start position onward. Both run before the list is written,
            // which references their paths.
            instance.process_temp(new String[]{"-i", act.songList.get(act.currentIndex).getPath(), "-ss", "0", "-t",
                            MediaUtils.formatTimeWithMillis(act.trimStart), "-vn", "-y", act.tempFirstPath = MediaUtils.getTempOutputPath("temp1",
                    act.songList.get(act.currentIndex).getExtension())},
                    act.getApplicationContext(), QuietProgressListener.INSTANCE, "");

            instance.process_temp(new String[]{"-ss", MediaUtils.formatTimeWithMillis(act.trimStart), "-i", act.songList.get(act.currentIndex).getPath(), "-vn",
                    "-y", act.tempSecondPath = MediaUtils.getTempOutputPath("temp2", act.songList.get(act.currentIndex).getExtension())},
                    act.getApplicationContext(), NoOpProgressListener.INSTANCE, "");
        }

        // At position 0 the list holds two entries, the clip and then the source. Otherwise it
        // holds three: part one, the clip, then part two.
        if (act.trimStart == 0) {
            StringBuilder sb = StringHelper.newBuilderTwo("", "file '");
            MediaUtils.writeLog(StringHelper.newBuilderTwo(
                            StringHelper.appendShellEscaped(act.pastePath, sb, "'\n"),
                            "file '")
                    .append(MediaUtils.escapeForShell(act.songList.get(act.currentIndex).getPath()))
                    .append("'\n").toString(), act);
        } else {
            StringBuilder sb = StringHelper.newBuilder("file '");
            String text = StringHelper.appendShellEscaped(act.tempFirstPath, sb, "'\n");
            sb = StringHelper.newBuilderTwo(text, "file '");
            text = StringHelper.appendShellEscaped(act.pastePath, sb, "'\n");
            sb = StringHelper.newBuilderTwo(text, "file '");
            StringHelper.appendEscapedAndShow(act.tempSecondPath, sb, "'\n", act);
        }
        // Concat with stream copy requires all listed files to share a codec and format. The -safe
        // 0 flag allows absolute paths in the list.
        act.ffmpegCommand = new String[]{"-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(act),
                "-c", "copy", "-y", act.outputPath = MediaUtils.getTempOutputPath(String.valueOf(act.currentIndex + 1), act.songList.get(act.currentIndex).getExtension())};
        StringBuilder nameBuilder = StringHelper.newBuilder("Copy_Audio_");
        act.outputName = StringHelper.appendSumAndUtil(act.currentIndex, 1, nameBuilder);
        // The FFmpeg work is started on the UI thread, since this runnable may run off it.
        act.runOnUiThread(new FFmpegWorkRunner(act));
    }
}
