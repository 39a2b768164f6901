/*
 * Builds an ffmpeg concat job that inserts the activity's copied clip into the current audio at
 * startTime. When startTime is non-zero, it first cuts the current song into a head (0 to
 * startTime) and a tail (startTime to end) with stream copy. It then writes a concat list and
 * stores the command, output path and output name on the activity. Finally it posts
 * CopyAudioWorkRunnable to the UI thread. Everything it produces is passed through fields of the
 * activity rather than returned, so those fields must be set before the post.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import java.util.Locale;

import app.text.StringHelper;
import app.util.MediaUtils;

/**
 * Cuts the current audio at startTime and writes a concat list that inserts the copied audio
 * there, then builds the concat command and starts the work on the UI thread.
 */
public final class ConcatTrimTask implements Runnable {
    /**
     * Shared editing state: edit history, current index, marker times and the path fields written
     * below.
     */
    public final TrimActivitySingleWave activity;
    /**
     * Path whose extension is inspected. A null path skips the inspection but not the concat work.
     */
    public final String audioPath;

    public ConcatTrimTask(TrimActivitySingleWave trimActivitySingleWave, String str) {
        this.activity = trimActivitySingleWave;
        this.audioPath = str;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave trimActivitySingleWave = this.activity;

        String str = this.audioPath;
        if (str != null) {
            try {
                // the extension is matched, but no format-specific handling follows
                String toUpperCase = str.substring(this.audioPath.lastIndexOf(".") + 1).toUpperCase(Locale.US);
                // 65535 (the largest char value) stands for "no known extension". The switch
                // replaces it with 0 to 8 on a match.
                char format = 65535;
                // Dispatches on String.hashCode() and confirms each case with equals, the same
                // pattern Java uses for a switch on strings. With no dot, lastIndexOf gives -1, so
                // the whole path is compared.
                switch (toUpperCase.hashCode()) {
                    case 75674:
                        if (toUpperCase.equals("M4A")) {
                            format = 0;
                            break;
                        }
                        break;
                    case 75689:
                        if (toUpperCase.equals("M4P")) {
                            format = 1;
                            break;
                        }
                        break;
                    case 76528:
                        if (toUpperCase.equals("MP3")) {
                            format = 2;
                            break;
                        }
                        break;
                    case 76529:
                        if (toUpperCase.equals("MP4")) {
                            format = 3;
                            break;
                        }
                        break;
                    case 78191:
                        if (toUpperCase.equals("OGG")) {
                            format = 4;
                            break;
                        }
                        break;
                    case 85708:
                        if (toUpperCase.equals("WAV")) {
                            format = 5;
                            break;
                        }
                        break;
                    case 86059:
                        if (toUpperCase.equals("WMA")) {
                            format = 6;
                            break;
                        }
                        break;
                    case 2160488:
                        if (toUpperCase.equals("FLAC")) {
                            format = 7;
                            break;
                        }
                        break;
                    case 2373053:
                        if (toUpperCase.equals("MPGA")) {
                            format = 8;
                            break;
                        }
                        break;
                }
            } catch (Throwable th) {
            }
        }
        // The same HitroExecution instance runs both split commands below.
        HitroExecution instance = HitroExecution.getInstance();
        // The copied audio becomes the clip to insert. Both list branches below read clipPath, so
        // this must happen before they run.
        trimActivitySingleWave.clipPath = trimActivitySingleWave.copiedPath;
        // No head or tail is cut when inserting at time 0. In that case firstPartPath and
        // secondPartPath are left as they were.
        if (trimActivitySingleWave.startTime != 0) {
            // Head cut: -ss 0 -t startTime after -i keeps the first startTime of the song.
            // firstPartPath is assigned inside the argument array, so it is set before the list
            // uses it.
            instance.process_temp(new String[]{"-i",
                    trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath(), "-ss", "0", "-t",
                    MediaUtils.formatTimeWithMillis(trimActivitySingleWave.startTime), "-vn", "-acodec", "copy", "-y",
                    trimActivitySingleWave.firstPartPath = MediaUtils.getTempOutputPath("temp1",
                            trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getExtension())},
                    trimActivitySingleWave.getApplicationContext(), NoOpProgressListener.INSTANCE, "");
            // Tail cut: -ss before -i seeks the input to startTime and keeps the rest. It is
            // copied without re-encoding to the temp2 file, whose path is stored in
            // secondPartPath.
            instance.process_temp(new String[]{"-ss",
                    MediaUtils.formatTimeWithMillis(trimActivitySingleWave.startTime), "-i",
                    trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath(), "-vn", "-acodec", "copy",
                    "-y",
                    trimActivitySingleWave.secondPartPath = MediaUtils.getTempOutputPath("temp2",
                            trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getExtension())},
                    trimActivitySingleWave.getApplicationContext(), NoOpProgressListenerThree.INSTANCE, "");
        }
        // With startTime 0 the list is clip, then the whole current song: "file 'clip'\nfile
        // 'song'\n". With startTime 5000 it is head, clip, tail, so the clip lands at 5 s. Each
        // path is escaped before it is quoted.
        if (trimActivitySingleWave.startTime == 0) {
            StringBuilder sb = StringHelper.newBuilderTwo("", "file '");
            String sb2 = StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(trimActivitySingleWave.clipPath, sb,
                    "'\n"), "file '")
                    .append(MediaUtils.escapeForShell(
                            trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getPath()))
                    .append("'\n").toString();
            MediaUtils.writeLog(sb2, trimActivitySingleWave);
        } else {
            StringBuilder sb = StringHelper.newBuilder("file '");
            StringBuilder sb1 = StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(trimActivitySingleWave.firstPartPath, sb,
                    "'\n"), "file '");
            String sb3 = StringHelper.newBuilderTwo(StringHelper.appendShellEscaped(trimActivitySingleWave.clipPath, sb1,
                    "'\n"), "file '")
                    .append(MediaUtils.escapeForShell(trimActivitySingleWave.secondPartPath))
                    .append("'\n").toString();
            MediaUtils.writeLog(sb3, trimActivitySingleWave);
        }
        // The concat demuxer reads its input from getLogFilePath, so the list only takes effect if
        // writeLog stores it there. -safe 0 lets the list hold absolute paths, and -c copy joins
        // without re-encoding. The output temp name is currentIndex + 1, e.g. index 2 gives "3".
        trimActivitySingleWave.ffmpegCommand = new String[]{"-f", "concat", "-safe", "0", "-i",
                MediaUtils.getLogFilePath(trimActivitySingleWave), "-c", "copy", "-y",
                trimActivitySingleWave.outputPath = MediaUtils.getTempOutputPath(String.valueOf(trimActivitySingleWave.currentIndex + 1),
                        trimActivitySingleWave.editHistory.get(trimActivitySingleWave.currentIndex).song.getExtension())};
        // The name is built from the "Copy_Audio_" prefix, currentIndex and 1, in step with the
        // numbered output path above.
        trimActivitySingleWave.outputName = StringHelper.appendSumAndDefault(trimActivitySingleWave.currentIndex,
                1, StringHelper.newBuilder("Copy_Audio_"));
        // CopyAudioWorkRunnable receives the activity and picks up ffmpegCommand, outputPath and
        // outputName from it.
        this.activity.runOnUiThread(new CopyAudioWorkRunnable(trimActivitySingleWave));
    }
}
