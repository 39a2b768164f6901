/*
 * Converts every song in activity.queue with an FFmpeg command built from the activity's channel,
 * bitrate, sample-rate and codec selections. For each song it derives an output path and records
 * it in outputPaths and currentOutputPath. It then posts a MultiConvertingProgressTask to the UI
 * thread and hands the arguments to HitroExecution.process_temp with MultiFFmpegProgressListener.
 * The chosen bitrate and sample-rate strings are written back into activity fields as a side
 * effect. After the last song it clears currentOutputPath and posts MultiConvertTask with the same
 * dialog holder.
 */
package app.audio.multiconvert;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.util.MediaUtils;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.Locale;

public final class ConvertTask implements Runnable {
    public final MultiActivity activity;
    public final AdDialogHolder session;

    public ConvertTask(MultiActivity activity, AdDialogHolder session) {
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

        // Rebuilt from scratch, so after the loop it holds one path per queued song, in queue
        // order.
        activity.outputPaths.clear();

        // A copy of the list is iterated so that changes to activity.queue during the loop cannot
        // disturb it.
        ArrayList<Song> tempList = new ArrayList<>(activity.queue);
        for (Song iSong : tempList) {

            Runtime.getRuntime().gc();

            String outputName = iSong.getTitle();
            // The title names the file and activity.extension sets its type; currentOutputPath is
            // kept because it is also the final FFmpeg argument.
            activity.currentOutputPath = MediaUtils.getOutputFilePath(outputName, activity.extension,
                    "\u8f6c\u6362\u5904\u7406");
            activity.outputPaths.add(activity.currentOutputPath);

            ArrayList<String> command = new ArrayList<>();

            // Arguments follow FFmpeg order: input first, then output options, then the output
            // path last, so every option added before the path applies to that output.
            command.add("-i");
            command.add(iSong.getPath());
            command.add("-map_metadata"); //drop source tags
            // -1 copies no tags from the input, so title, album and the rest of the source tags
            // are not carried over.
            command.add("-1");
            //replaced tags
            command.add("-metadata");
            String newTitle = "Example Studio";
            String cmdStr = "artist=".concat(newTitle);
            command.add(cmdStr);

            // -vn drops any video stream, such as embedded cover art, leaving only audio to
            // encode.
            command.add("-vn");
            // Channel position N is passed as N channels: 1 mono, 2 stereo; 0 keeps the source's.
            if (activity.channelIndex != 0) {
                command.add("-ac");
                command.add("" + activity.channelIndex);
            }

            // Index 0 leaves bitrate to FFmpeg. Indexes 1 to 8 are fixed rates, e.g. 4 gives -b:a
            // 128k; indexes 9 to 18 are quality levels 0 to 9, e.g. 12 gives -q:a 3.
            if (activity.bitrateIndex != 0) {
                switch (activity.bitrateIndex) {
                    case 1: {
                        activity.bitrateValue = "32k";
                        break;
                    }
                    case 2: {
                        activity.bitrateValue = "64k";
                        break;
                    }
                    case 3: {
                        activity.bitrateValue = "96k";
                        break;
                    }
                    case 4: {
                        activity.bitrateValue = "128k";
                        break;
                    }
                    case 5: {
                        activity.bitrateValue = "164k";
                        break;
                    }
                    case 6: {
                        activity.bitrateValue = "192k";
                        break;
                    }
                    case 7: {
                        activity.bitrateValue = "256k";
                        break;
                    }
                    case 8: {
                        activity.bitrateValue = "320k";
                        break;
                    }
                    case 9: {
                        activity.bitrateValue = "0";
                        break;
                    }
                    case 10: {
                        activity.bitrateValue = "1";
                        break;
                    }
                    case 11: {
                        activity.bitrateValue = "2";
                        break;
                    }
                    case 12: {
                        activity.bitrateValue = "3";
                        break;
                    }
                    case 13: {
                        activity.bitrateValue = "4";
                        break;
                    }
                    case 14: {
                        activity.bitrateValue = "5";
                        break;
                    }
                    case 15: {
                        activity.bitrateValue = "6";
                        break;
                    }
                    case 16: {
                        activity.bitrateValue = "7";
                        break;
                    }
                    case 17: {
                        activity.bitrateValue = "8";
                        break;
                    }
                    case 18: {
                        activity.bitrateValue = "9";
                        break;
                    }
                }

                // An index above 18 matches no case, so bitrateValue keeps its previous content
                // and is still passed after -q:a.
                if (activity.bitrateIndex <= 8) {
                    command.add("-b:a");
                } else {
                    command.add("-q:a");
                }
                Timber.d("Bitrate %s", new Object[]{activity.bitrateIndex});
                command.add(activity.bitrateValue);
            }


            // Index 0 keeps the source rate; 1 to 6 pick 48000 down to 8000 Hz, e.g. 2 gives -ar
            // 44100. Any other index leaves sampleRateValue as it was.
            if (activity.sampleRateIndex != 0) {

                switch (activity.sampleRateIndex) {
                    case 1: {
                        activity.sampleRateValue = "48000";
                        break;
                    }
                    case 2: {
                        activity.sampleRateValue = "44100";
                        break;
                    }
                    case 3: {
                        activity.sampleRateValue = "32000";
                        break;
                    }
                    case 4: {
                        activity.sampleRateValue = "22050";
                        break;
                    }
                    case 5: {
                        activity.sampleRateValue = "11025";
                        break;
                    }
                    case 6: {
                        activity.sampleRateValue = "8000";
                        break;
                    }
                }

                command.add("-ar");
                command.add(activity.sampleRateValue);
            }

            command.add("-acodec");
            command.add(activity.codec);
            // -y lets FFmpeg overwrite an existing file at the output path instead of stopping to
            // ask.
            command.add("-y");
            command.add(activity.currentOutputPath);
            // The progress task for this song is queued on the UI thread before its command is
            // submitted.
            activity.runOnUiThread((new MultiConvertingProgressTask(activity, adDialogHolder, iSong)));


            // toArray(new String[0]) already builds a String[]; the cast below only restores the
            // type lost to the Object[] variable.
            Object[] commandArray = command.toArray(new String[0]);

            HitroExecution.getInstance().process_temp((String[]) commandArray, activity.getApplicationContext(), MultiFFmpegProgressListener.INSTANCE, "");
        }
        // Cleared before the completion task is posted, so no path from the last song remains.
        activity.currentOutputPath = "";
        activity.runOnUiThread(new MultiConvertTask(activity, adDialogHolder));
    }
}
