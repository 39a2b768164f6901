/*
 * When the silence dialog's button is pressed, builds and launches an ffmpeg job that inserts
 * generated silence into the song at the current edit-history step. It reads the placement flags
 * and duration from the activity and settles on a bitrate and sample rate. It then picks one
 * filter graph by placement and stores the command, temp output path and output name on the
 * activity. Finally it posts FFmpegWorkRunnable2 to the UI thread. Cursor placement takes
 * precedence over start and end.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.text.StringHelper;
import app.util.MediaUtils;
import app.util.Size;

import java.util.Locale;

public final class TrimSilenceClickListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public TrimSilenceClickListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int clicked) {
        TrimActivitySingleWave activity = this.activity;
        boolean atStart = activity.silenceAtStart;
        boolean atEnd = activity.silenceAtEnd;
        boolean atPosition = activity.silenceAtCursor;
        // The duration goes straight into atrim=0:N, which ffmpeg reads as seconds.
        int duration = activity.silenceDuration;
        // format check whose result is never used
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
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
        // The progress dialog is shown first, so it is up while the audio probe and the command
        // building below run.
        activity.showProgressDialog();
        // The defaults, 44100 for the sample rate and 320 for the bitrate, hold when no sound file
        // is loaded.
        int sampleRate = 44100;
        int bitrate;
        CheapSoundFile cheapSoundFile = activity.soundFile;
        if (cheapSoundFile != null) {
            sampleRate = cheapSoundFile.getSampleRate();
            bitrate = activity.soundFile.getBitrate();
        } else {
            bitrate = 320;
        }
        Timber.tag("SONG DATA original").d(StringHelper.joinTwoInts("Bitrate ",
                bitrate, " SampleRate ", sampleRate));
        // Values probed from the current history file override those from the loaded sound file.
        // Size carries the bitrate in height and the sample rate in width.
        Size audioInfo = MediaUtils
                .getAudioInfo(activity.editHistory
                        .get(activity.currentIndex).song.getPath());
        if (audioInfo != null) {
            bitrate = audioInfo.height;
            sampleRate = audioInfo.width;
        }
        Timber.tag("SONG DATA").d(StringHelper.joinTwoInts("Bitrate ",
                bitrate, " SampleRate ", sampleRate));
        // Non-positive values from either source fall back to the defaults, so -b:a and -ar never
        // receive zero or a negative number; a probe giving bitrate 0 yields -b:a 320k.
        if (bitrate <= 0) {
            bitrate = 320;
        }
        if (sampleRate <= 0) {
            sampleRate = 44100;
        }
        // For silence at the cursor, a non-zero startTime cuts the input at that point. A
        // startTime of 0 uses the same graph as silence at the start.
        if (atPosition) {
            if (activity.startTime != 0L) {
                // In this graph, [s] is duration seconds of anullsrc silence and [a] is the input
                // from 0 to the cursor. [b] is the input from the cursor on, with asetpts=N/SR/TB
                // restarting its timestamps at zero. concat then joins a, s and b in that order.
                StringBuilder filterBuilder = StringHelper.newBuilderWithInt("anullsrc,atrim=0:",
                        duration, "[s];[0]atrim=0:");
                filterBuilder.append(TrimActivitySingleWave.formatSeconds(activity.startTime)).append("[a];[0]atrim=");
                // The output path is a temp file named after currentIndex plus 1, using the
                // current song's extension; index 2 gives a name built from "3". The assignment
                // also stores the path in activity.outputPath.
                activity.ffmpegCommand = new String[]{"-i", activity.editHistory
                        .get(activity.currentIndex).song.getPath(),
                        "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-filter_complex",
                        filterBuilder
                        .append(TrimActivitySingleWave.formatSeconds(activity.startTime))
                        .append(",asetpts=N/SR/TB[b];[a][s][b]concat=3:v=0:a=1")
                        .toString(), "-b:a",
                        StringHelper.joinWithInt("", bitrate, "k"), "-ar",
                        StringHelper.concatInt("", sampleRate), "-vn", "-y",
                        activity.outputPath = MediaUtils.getTempOutputPath(
                                String.valueOf(activity.currentIndex + 1),
                                activity.editHistory
                                        .get(activity.currentIndex)
                                        .song.getExtension())};
                // outputName is built from the "Silence_Audio_" prefix, currentIndex and 1.
                activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1,
                        StringHelper.newBuilder("Silence_Audio_"));
            } else {
                activity.ffmpegCommand = new String[]{"-i", activity.editHistory
                        .get(activity.currentIndex).song.getPath(),
                        "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-filter_complex",
                        StringHelper.joinWithInt("anullsrc,atrim=0:",
                                duration, "[s];[s][0:a]concat=2:v=0:a=1"), "-b:a",
                        StringHelper.joinWithInt("", bitrate, "k"), "-ar",
                        StringHelper.concatInt("", sampleRate), "-vn", "-y",
                        activity.outputPath = MediaUtils.getTempOutputPath(
                                String.valueOf(activity.currentIndex + 1),
                                activity.editHistory
                                        .get(activity.currentIndex)
                                        .song.getExtension())};
                activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1,
                        StringHelper.newBuilder("Silence_Audio_"));
            }
        } else if (atStart && atEnd) {
            // For both ends, two separate silence sources are used because an ffmpeg filter output
            // label can be consumed only once. Duration 2 gives
            // anullsrc,atrim=0:2[s];anullsrc,atrim=0:2[s1];[s][0:a][s1]concat=3:v=0:a=1.
            activity.ffmpegCommand = new String[]{"-i", activity.editHistory
                    .get(activity.currentIndex).song.getPath(),
                    "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-filter_complex",
                    "anullsrc,atrim=0:" + duration + "[s];anullsrc,atrim=0:"
                            + duration + "[s1];[s][0:a][s1]concat=3:v=0:a=1", "-b:a",
                    StringHelper.joinWithInt("", bitrate, "k"), "-ar",
                    StringHelper.concatInt("", sampleRate), "-vn", "-y",
                    activity.outputPath = MediaUtils.getTempOutputPath(
                            String.valueOf(activity.currentIndex + 1),
                            activity.editHistory
                                    .get(activity.currentIndex)
                                    .song.getExtension())};
            activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1,
                    StringHelper.newBuilder("Silence_Audio_"));
        } else if (atStart) {
            // Silence first, then the input: [s][0:a] joined by a two-input audio-only concat.
            activity.ffmpegCommand = new String[]{"-i", activity.editHistory
                    .get(activity.currentIndex).song.getPath(),
                    "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-filter_complex",
                    StringHelper.joinWithInt("anullsrc,atrim=0:",
                            duration, "[s];[s][0:a]concat=2:v=0:a=1"), "-b:a",
                    StringHelper.joinWithInt("", bitrate, "k"), "-ar",
                    StringHelper.concatInt("", sampleRate), "-vn", "-y",
                    activity.outputPath = MediaUtils.getTempOutputPath(
                            String.valueOf(activity.currentIndex + 1),
                            activity.editHistory
                                    .get(activity.currentIndex)
                                    .song.getExtension())};
            activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1,
                    StringHelper.newBuilder("Silence_Audio_"));
        } else if (atEnd) {
            // The input first, then silence; only the order inside concat differs from the start
            // case.
            activity.ffmpegCommand = new String[]{"-i", activity.editHistory
                    .get(activity.currentIndex).song.getPath(),
                    "-map_metadata", "-1", "-metadata", "artist=今日头麻", "-filter_complex",
                    StringHelper.joinWithInt("anullsrc,atrim=0:",
                            duration, "[s];[0:a][s]concat=2:v=0:a=1"), "-b:a",
                    StringHelper.joinWithInt("", bitrate, "k"), "-ar",
                    StringHelper.concatInt("", sampleRate), "-vn", "-y",
                    activity.outputPath = MediaUtils.getTempOutputPath(
                            String.valueOf(activity.currentIndex + 1),
                            activity.editHistory
                                    .get(activity.currentIndex)
                                    .song.getExtension())};
            activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1,
                    StringHelper.newBuilder("Silence_Audio_"));
        }
        // Posted through runOnUiThread only after the command, output path and output name above
        // have been set on the activity.
        activity.runOnUiThread(new FFmpegWorkRunnable2(activity));
    }
}
