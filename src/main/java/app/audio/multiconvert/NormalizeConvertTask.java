/*
 * Runs a normalising pass over every song in activity.queue. Each song gets an output path from
 * its title plus a fixed suffix, recorded in activity.outputPaths. Its FFmpeg argument array
 * differs between branches only in the -af filter. Sample rate, bitrate and codec come from the
 * static MediaLibrary settings, not from the activity's own selections. A
 * MultiNormalisingProgressTask is posted to the UI thread before each song goes to
 * HitroExecution.process_temp, and ConvertFinishRunnable is posted once the loop ends.
 */
package app.audio.multiconvert;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Processes every song with the filter chosen by normaliseType: 0 uses dynaudnorm, 1 uses
 * loudnorm and any other value uses a fixed volume factor.
 */
public final class NormalizeConvertTask implements Runnable {
    public final MultiActivity activity;
    public final AdDialogHolder session;

    public NormalizeConvertTask(MultiActivity activity, AdDialogHolder session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void run() {
        MultiActivity activity = this.activity;
        AdDialogHolder adDialogHolder = this.session;

        // Format lookup whose result is not used
        try {
            String format = "gf".toUpperCase(Locale.US);
            switch (format) {
                case "M4A":
                    break;
                case "M4P":
                    break;
                case "MP3":
                    break;
                case "MP4":
                    break;
                case "OGG":
                    break;
                case "WAV":
                    break;
                case "WMA":
                    break;
                case "FLAC":
                    break;
                case "MPGA":
                    break;
                default:
                    break;
            }
        } catch (Throwable ignored) {}

        // Clearing first means ConvertFinishRunnable later handles only this run's outputs, one
        // per queued song.
        activity.outputPaths.clear();

        ArrayList<Song> tempList = new ArrayList<>(activity.queue);
        for (Song iSong : tempList) {
            Runtime.getRuntime().gc();

            // The suffix gives normalised output a different name from a plain conversion of the
            // same title, and MediaLibrary.outputFormat, not activity.extension, sets the file
            // type.
            String outputName = iSong.getTitle() + "_规范处理";
            activity.currentOutputPath = MediaUtils.getOutputFilePath(outputName, MediaLibrary.outputFormat,
                    "\u8f6c\u6362\u5904\u7406");

            activity.outputPaths.add(activity.currentOutputPath);

            String[] command;

            // The three branches build the same arguments apart from the value after -af;
            // normaliseType 2, set by LongClickModeListener, reaches the else branch.
            if (activity.normaliseType == 0) {
                String newTitle = "Example Studio";
                String cmdStr = "artist=".concat(newTitle);
                command = new String[]{
                        "-i",
                        iSong.getPath(),
                        "-map_metadata",//drop source tags
                        "-1",
                        "-metadata",
                        cmdStr,
                        "-vn",
                        "-af",

                        "dynaudnorm",
                        "-ar",
                        MediaLibrary.sampleRate,
                        "-b:a",
                        MediaLibrary.outputBitrate,
                        "-acodec",
                        MediaLibrary.audioCodec,
                        "-y",
                        activity.currentOutputPath
                };
            } else if (activity.normaliseType == 1) {
                String newTitle = "Example Studio";
                String cmdStr = "artist=".concat(newTitle);
                command = new String[]{
                        "-i",
                        iSong.getPath(),
                        "-map_metadata",//drop source tags
                        "-1",
                        "-metadata",
                        cmdStr,
                        "-vn",
                        "-af",

                        "loudnorm",
                        "-ar",
                        MediaLibrary.sampleRate,
                        "-b:a",
                        MediaLibrary.outputBitrate,
                        "-acodec",
                        MediaLibrary.audioCodec,
                        "-y",
                        activity.currentOutputPath
                };

            } else {
                String newTitle = "Example Studio";
                String cmdStr = "artist=".concat(newTitle);
                // The cast to float comes before the division, so a volumeLevel of 15 gives 1.5
                // rather than the 1 integer division would give; the filter is volume= followed by
                // formatDecimal's text for that value.
                String volumeForFFmpeg = MediaUtils.formatDecimal((float) MultiActivity.volumeLevel / 10);
                String audioFilter = "volume=".concat(volumeForFFmpeg);
                command = new String[]{
                        "-i",
                        iSong.getPath(),
                        "-map_metadata",//drop source tags
                        "-1",
                        "-metadata",
                        cmdStr,
                        "-vn",
                        "-af",
                        audioFilter,
                        "-ar",
                        MediaLibrary.sampleRate,
                        "-b:a",
                        MediaLibrary.outputBitrate,
                        "-acodec",
                        MediaLibrary.audioCodec,
                        "-y",
                        activity.currentOutputPath
                };

            }

            // The progress task is queued on the UI thread before the command is submitted;
            // FFmpeg's own progress is dropped, since NoOpProgressListener ignores the value it
            // receives.
            activity.runOnUiThread(new MultiNormalisingProgressTask(activity, adDialogHolder, iSong));

            HitroExecution.getInstance().process_temp(command, activity.getApplicationContext(), NoOpProgressListener.INSTANCE, "");
        }
        activity.currentOutputPath = "";
        // The completion step scans and saves the recorded paths, dismisses the dialog and resets
        // selectedMode.
        activity.runOnUiThread(new ConvertFinishRunnable(activity, adDialogHolder));
    }
}
