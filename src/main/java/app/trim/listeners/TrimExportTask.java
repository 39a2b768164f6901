/*
 * Builds the FFmpeg commands that replace the trimmed range of the current song with silence. A
 * silent clip lasting trimDuration, the head before trimStart and the tail after trimEnd are each
 * written to temp files. A join command is then stored in activity.ffmpegCommand, and a runnable
 * is posted to the UI thread. The source extension picks the encoder: known formats are joined by
 * stream copy with the concat demuxer, others through the concat filter with re-encoding.
 * useStreamCopy decides whether the head and tail keep the source codec or are re-encoded.
 */
package app.trim.listeners;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import app.text.StringHelper;
import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only the activity; every input and result passes through its fields, so trimStart,
 * trimEnd, trimDuration, duration and the song list must be set before run is called.
 */
public final class TrimExportTask implements Runnable {
    private final TrimActivityDoubleWave activity;

    public TrimExportTask(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivityDoubleWave activity = this.activity;
        try {
            // the result of this check is not used
            String extension = "gf".toUpperCase(Locale.US);
            switch (extension) {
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
        } catch (Throwable ignore) {
        }
        // aac is the fallback encoder and stays for aac and m4a sources, which the extension
        // switch leaves untouched.
        String codec = "aac";
        // 44100 Hz is used for the silence only when soundFile is null and the extractor cannot
        // read the track.
        int samplingRate = 44100;

        // The two branches differ mainly in how the head and tail are cut: here with -acodec copy,
        // so they keep the source encoding without re-encoding; the else branch omits it.
        if (activity.useStreamCopy) {
            HitroExecution hitroExecution = HitroExecution.getInstance();
            MediaExtractor extractor = new MediaExtractor();
            // Starting values come from the decoded soundFile when present, else 44100 Hz; the
            // extractor below overrides them when it can read track 0.
            int samplingRate1 = activity.soundFile != null ? activity.soundFile.getSampleRate() : samplingRate;
            // The silence gets the source's channels too, or the joined file changes layout in the middle.
            int channels = activity.soundFile != null ? activity.soundFile.getChannels() : 1;

            // Only track 0 is read; any failure here, such as a missing key, leaves the earlier
            // values in place.
            try {
                extractor.setDataSource(activity.songList.get(activity.currentIndex).getPath());
                MediaFormat mediaFormat = extractor.getTrackFormat(0);
                samplingRate1 = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } catch (Throwable ignore) {
            }
            // Released outside the try, so it is freed whether or not the format could be read.
            extractor.release();

            // Maps the source extension to an FFmpeg encoder so the silence is in the source
            // format and can be stream-copied next to it; for example, mp3 gives libmp3lame and
            // wav gives pcm_s16le.
            switch (activity.songList.get(activity.currentIndex).getExtension().toLowerCase()) {
                case "aac":
                case "m4a":
                    break;
                case "ac3":
                    codec = "ac3";
                    break;
                case "mp3":
                    codec = "libmp3lame";
                    break;
                case "ogg":
                    codec = "libvorbis";
                    break;
                case "wav":
                    codec = "pcm_s16le";
                    break;
                case "flac":
                    codec = "flac";
                    break;
                case "opus":
                    codec = "libopus";
                    break;
                default:
                    // Any other extension, including 3gp and amr, clears the codec, which selects
                    // the filter-based re-encoding path below.
                    codec = "";
            }
            // Unknown format: the silence is made as a 44100 Hz, 320k mp3, which the concat filter
            // join later decodes like any other input.
            if (codec.equals("")) {
                List<String> cmd = new ArrayList<>();
                cmd.add("-t");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimDuration));
                cmd.add("-f");
                cmd.add("s16le");
                cmd.add("-acodec");
                cmd.add("pcm_s16le");
                cmd.add("-i");
                // Reading /dev/zero as raw s16le yields zero-valued samples, that is, digital
                // silence, and -t cuts it to trimDuration.
                cmd.add("/dev/zero");
                // Placed after -i, this -ar is an output option, so it sets the mp3's rate, not
                // the raw input's.
                cmd.add("-ar");
                cmd.add("44100");
                cmd.add("-b:a");
                cmd.add("320k");
                cmd.add("-y");
                // Kept on the activity so the join step can refer to it.
                activity.silencePath = MediaUtils.getTempOutputPath("silence", "mp3");
                cmd.add(activity.silencePath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), FfmpegProgressNoOpA.instance, "");
            } else {
                List<String> cmd = new ArrayList<>();
                // Here -ar and -ac come before -i, so they describe the raw zero input, and the
                // silence gets the source's rate and channel count, for example 48000 and 2.
                cmd.add("-ar");
                cmd.add(samplingRate1 + "");
                cmd.add("-ac");
                cmd.add(channels + "");
                cmd.add("-t");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimDuration));
                cmd.add("-f");
                cmd.add("s16le");
                cmd.add("-acodec");
                cmd.add("pcm_s16le");
                cmd.add("-i");
                cmd.add("/dev/zero");
                // This second -acodec follows -i, so it picks the output encoder chosen by the
                // switch.
                cmd.add("-acodec");
                cmd.add(codec);
                cmd.add("-y");

                // The silence keeps the source extension so its container matches the head and
                // tail for the copy join.
                activity.silencePath = MediaUtils.getTempOutputPath("silence", activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.silencePath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), FfmpegProgressNoOpB.instance, "");
            }

            // The head runs from 0 to startPosition and is skipped when the cut starts at the
            // beginning, so tempFirstPath then stays unset.
            if (activity.trimStart != 0) {
                // Cuts the head: -ss 0 and -t trimStart after -i limit the output to the span from
                // the beginning up to trimStart.
                List<String> cmd = new ArrayList<>();
                cmd.add("-i");
                cmd.add(activity.songList.get(activity.currentIndex).getPath());
                cmd.add("-ss");
                cmd.add("0");
                cmd.add("-t");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimStart));
                // -vn drops any video stream, such as embedded cover art, so only audio is copied.
                cmd.add("-vn");
                cmd.add("-acodec");
                cmd.add("copy");
                cmd.add("-y");
                activity.tempFirstPath = MediaUtils.getTempOutputPath("temp1", activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.tempFirstPath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), ProgressIgnorerB.INSTANCE, "");
            }

            // The tail runs from endPosition to the end and is skipped when the cut reaches the
            // end, so tempSecondPath then stays unset.
            if (activity.trimEnd != (activity.duration)) {
                List<String> cmd = new ArrayList<>();
                // -ss before -i seeks the input, so the tail runs from trimEnd to the end of the
                // file with no -t needed.
                cmd.add("-ss");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimEnd));
                cmd.add("-i");
                cmd.add(activity.songList.get(activity.currentIndex).getPath());
                cmd.add("-vn");
                cmd.add("-acodec");
                cmd.add("copy");
                cmd.add("-y");
                activity.tempSecondPath = MediaUtils.getTempOutputPath("temp2", activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.tempSecondPath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), ProgressIgnorerC.INSTANCE, "");
            }

            // The concat filter join decodes each input, so parts with different formats or rates
            // can still be joined.
            if (codec.equals("")) {

                List<String> cmd = new ArrayList<>();
                // The parts depend on position: a cut at the start needs silence then tail, a cut
                // reaching duration needs head then silence, and anything else needs all three; n=
                // must equal the number of -i inputs.
                if (activity.trimStart == 0) {
                    cmd.add("-i");
                    cmd.add(activity.silencePath);
                    cmd.add("-i");
                    cmd.add(activity.tempSecondPath);
                    cmd.add("-filter_complex");
                    cmd.add("concat=n=2:v=0:a=1");
                } else if (activity.trimEnd == (activity.duration)) {
                    cmd.add("-i");
                    cmd.add(activity.tempFirstPath);
                    cmd.add("-i");
                    cmd.add(activity.silencePath);
                    cmd.add("-filter_complex");
                    cmd.add("concat=n=2:v=0:a=1");
                } else {
                    cmd.add("-i");
                    cmd.add(activity.tempFirstPath);
                    cmd.add("-i");
                    cmd.add(activity.silencePath);
                    cmd.add("-i");
                    cmd.add(activity.tempSecondPath);
                    cmd.add("-filter_complex");
                    cmd.add("concat=n=3:v=0:a=1");
                }
                // Output is forced to 44100 Hz, 128k and two channels, so its rate and channel
                // count can differ from the source's.
                cmd.add("-metadata");
                cmd.add("artist=Example Studio");
                cmd.add("-ar");
                cmd.add("44100");
                cmd.add("-b:a");
                cmd.add("128k");
                cmd.add("-ac");
                cmd.add("2");

                cmd.add("-vn");
                cmd.add("-y");
                // 3gp and amr sources are written as mp3 with a path from
                // StringHelper.formatSumWith; other unknown formats keep their extension and are
                // named from currentIndex + 1, so index 0 gives "1".
                if (activity.songList.get(activity.currentIndex).getExtension().equalsIgnoreCase("3gp") ||
                        activity.songList.get(activity.currentIndex).getExtension().equalsIgnoreCase("amr")) {
                    activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, "mp3");
                    cmd.add(activity.outputPath);
                } else {
                    activity.outputPath = MediaUtils.getTempOutputPath(activity.currentIndex + 1 + "", activity.songList.get(activity.currentIndex).getExtension());
                    cmd.add(activity.outputPath);
                }
                // The command is not run in this method; it is left in ffmpegCommand, and
                // FFmpegWorkRunnable is posted to the UI thread.
                activity.ffmpegCommand = cmd.toArray(new String[0]);
                activity.runOnUiThread(new FFmpegWorkRunnable(activity));
            } else {
                // Known format: builds a concat demuxer list with one file '<path>' line per part,
                // in the same head, silence, tail order as the filter branch, and the last entry
                // goes through StringHelper.appendEscapedAndShow.
                StringBuilder listBuilder = new StringBuilder();
                listBuilder.append("file '");
                if (activity.trimStart == 0) {
                    listBuilder.append(activity.silencePath).append("'\n");
                    listBuilder.append("file '");
                    StringHelper.appendEscapedAndShow(activity.tempSecondPath, listBuilder, "'\n", activity);
                } else if (activity.trimEnd == (activity.duration)) {
                    listBuilder.append(activity.tempFirstPath).append("'\n");
                    listBuilder.append("file '");
                    StringHelper.appendEscapedAndShow(activity.silencePath, listBuilder, "'\n", activity);
                } else {
                    listBuilder.append(activity.tempFirstPath).append("'\n");
                    listBuilder.append("file '");
                    listBuilder.append(activity.silencePath).append("'\n");
                    listBuilder.append("file '");
                    StringHelper.appendEscapedAndShow(activity.tempSecondPath, listBuilder, "'\n", activity);
                }

                List<String> cmd = new ArrayList<>();
                cmd.add("-f");
                cmd.add("concat");
                // -safe 0 lets the concat demuxer accept list paths it would otherwise reject as
                // unsafe, such as absolute ones.
                cmd.add("-safe");
                cmd.add("0");
                cmd.add("-i");
                cmd.add(MediaUtils.getLogFilePath(activity));
                // -c copy joins without re-encoding, which is why the silence was encoded with the
                // source codec, rate and channels.
                cmd.add("-c");
                cmd.add("copy");
                cmd.add("-y");

                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.outputPath);
                activity.ffmpegCommand = cmd.toArray(new String[0]);
                // outputName is set only in the demuxer branches; the filter branches leave it as
                // it was.
                activity.outputName = "Silence_Audio_" + (activity.currentIndex + 1);
                activity.runOnUiThread(new FFmpegWorkLauncher(activity));
            }

        } else {
            // Same flow as above, except that the head and tail are cut without -acodec copy, so
            // FFmpeg re-encodes them with its default encoder for their extension.
            HitroExecution hitroExecution = HitroExecution.getInstance();
            MediaExtractor extractor = new MediaExtractor();
            int samplingRate1 = activity.soundFile != null ? activity.soundFile.getSampleRate() : samplingRate;
            // The silence gets the source's channels too, or the joined file changes layout in the middle.
            int channels = activity.soundFile != null ? activity.soundFile.getChannels() : 1;

            try {
                extractor.setDataSource(activity.songList.get(activity.currentIndex).getPath());
                MediaFormat mediaFormat = extractor.getTrackFormat(0);
                samplingRate1 = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channels = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } catch (Throwable ignore) {
            }
            extractor.release();


            // The same extension-to-encoder map as the stream-copy branch; the copy join needs the
            // silence in the source codec, so the two maps must stay the same.
            switch (activity.songList.get(activity.currentIndex).getExtension().toLowerCase()) {
                case "aac":
                case "m4a":
                    break;
                case "ac3":
                    codec = "ac3";
                    break;
                case "mp3":
                    codec = "libmp3lame";
                    break;
                case "ogg":
                    codec = "libvorbis";
                    break;
                case "wav":
                    codec = "pcm_s16le";
                    break;
                case "flac":
                    codec = "flac";
                    break;
                case "opus":
                    codec = "libopus";
                    break;
                default:
                    codec = "";
            }
            if (codec.equals("")) {
                List<String> cmd = new ArrayList<>();
                cmd.add("-t");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimDuration));
                cmd.add("-f");
                cmd.add("s16le");
                cmd.add("-acodec");
                cmd.add("pcm_s16le");
                cmd.add("-i");
                cmd.add("/dev/zero");
                cmd.add("-ar");
                cmd.add("44100");
                cmd.add("-b:a");
                cmd.add("320k");
                cmd.add("-y");
                // Unknown format again gets a 44100 Hz, 320k mp3 silence named by
                // getTempOutputPath.
                activity.silencePath = MediaUtils.getTempOutputPath("silence", "mp3");
                cmd.add(activity.silencePath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), SilentTempProgressB.INSTANCE, "");
            } else {
                List<String> cmd = new ArrayList<>();
                cmd.add("-ar");
                cmd.add(samplingRate1 + "");
                cmd.add("-ac");
                cmd.add(channels + "");
                cmd.add("-t");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimDuration));
                cmd.add("-f");
                cmd.add("s16le");
                cmd.add("-acodec");
                cmd.add("pcm_s16le");
                cmd.add("-i");
                cmd.add("/dev/zero");
                cmd.add("-acodec");
                cmd.add(codec);
                cmd.add("-y");
                activity.silencePath = MediaUtils.getTempOutputPath("silence", activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.silencePath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), TempProgressWatcherA.instance, "");
            }


            // Head from the beginning up to trimStart, re-encoded because no -acodec copy is
            // given.
            if (activity.trimStart != 0) {
                List<String> cmd = new ArrayList<>();
                cmd.add("-i");
                cmd.add(activity.songList.get(activity.currentIndex).getPath());
                cmd.add("-ss");
                cmd.add("0");
                cmd.add("-t");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimStart));
                cmd.add("-vn");
                cmd.add("-y");
                activity.tempFirstPath = MediaUtils.getTempOutputPath("temp1", activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.tempFirstPath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), TempProgressWatcherB.instance, "");
            }

            // Tail from trimEnd onward, also re-encoded; it is skipped when trimEnd equals
            // duration.
            if (activity.trimEnd != (activity.duration)) {
                List<String> cmd = new ArrayList<>();
                cmd.add("-ss");
                cmd.add(MediaUtils.formatTimeWithMillis(activity.trimEnd));
                cmd.add("-i");
                cmd.add(activity.songList.get(activity.currentIndex).getPath());
                cmd.add("-vn");
                cmd.add("-y");
                activity.tempSecondPath = MediaUtils.getTempOutputPath("temp2", activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.tempSecondPath);
                hitroExecution.process_temp(cmd.toArray(new String[0]), activity.getApplicationContext(), TempProgressWatcherC.instance, "");
            }

            // The filter join matches the stream-copy branch, except that TrimWorkStarterB is
            // posted afterwards.
            if (codec.equals("")) {
                List<String> cmd = new ArrayList<>();
                if (activity.trimStart == 0) {
                    cmd.add("-i");
                    cmd.add(activity.silencePath);
                    cmd.add("-i");
                    cmd.add(activity.tempSecondPath);
                    cmd.add("-filter_complex");
                    cmd.add("concat=n=2:v=0:a=1");
                } else if (activity.trimEnd == (activity.duration)) {
                    cmd.add("-i");
                    cmd.add(activity.tempFirstPath);
                    cmd.add("-i");
                    cmd.add(activity.silencePath);
                    cmd.add("-filter_complex");
                    cmd.add("concat=n=2:v=0:a=1");
                } else {
                    cmd.add("-i");
                    cmd.add(activity.tempFirstPath);
                    cmd.add("-i");
                    cmd.add(activity.silencePath);
                    cmd.add("-i");
                    cmd.add(activity.tempSecondPath);
                    cmd.add("-filter_complex");
                    cmd.add("concat=n=3:v=0:a=1");
                }
                cmd.add("-metadata");
                cmd.add("artist=Example Studio");
                cmd.add("-ar");
                cmd.add("44100");
                cmd.add("-b:a");
                cmd.add("128k");
                cmd.add("-ac");
                cmd.add("2");

                cmd.add("-vn");
                cmd.add("-y");
                if (activity.songList.get(activity.currentIndex).getExtension().equalsIgnoreCase("3gp") ||
                        activity.songList.get(activity.currentIndex).getExtension().equalsIgnoreCase("amr")) {
                    activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, "mp3");
                    cmd.add(activity.outputPath);
                } else {
                    activity.outputPath = MediaUtils.getTempOutputPath(activity.currentIndex + 1 + "", activity.songList.get(activity.currentIndex).getExtension());
                    cmd.add(activity.outputPath);
                }
                activity.ffmpegCommand = cmd.toArray(new String[0]);
                activity.runOnUiThread(new TrimWorkStarterB(activity));
            } else {
                // Demuxer join again: -c copy below needs the re-encoded head and tail to match
                // the silence, which used the mapped codec, the source rate and the channel count.
                StringBuilder listBuilder = new StringBuilder();
                listBuilder.append("file '");
                if (activity.trimStart == 0) {
                    listBuilder.append(activity.silencePath).append("'\n");
                    listBuilder.append("file '");
                    StringHelper.appendEscapedAndShow(activity.tempSecondPath, listBuilder, "'\n", activity);
                } else if (activity.trimEnd == (activity.duration)) {
                    listBuilder.append(activity.tempFirstPath).append("'\n");
                    listBuilder.append("file '");
                    StringHelper.appendEscapedAndShow(activity.silencePath, listBuilder, "'\n", activity);
                } else {
                    listBuilder.append(activity.tempFirstPath).append("'\n");
                    listBuilder.append("file '");
                    listBuilder.append(activity.silencePath).append("'\n");
                    listBuilder.append("file '");
                    StringHelper.appendEscapedAndShow(activity.tempSecondPath, listBuilder, "'\n", activity);
                }

                List<String> cmd = new ArrayList<>();
                cmd.add("-f");
                cmd.add("concat");
                cmd.add("-safe");
                cmd.add("0");
                cmd.add("-i");
                cmd.add(MediaUtils.getLogFilePath(activity));
                cmd.add("-c");
                cmd.add("copy");
                cmd.add("-y");

                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.songList.get(activity.currentIndex).getExtension());
                cmd.add(activity.outputPath);
                activity.ffmpegCommand = cmd.toArray(new String[0]);
                // The name uses currentIndex + 1, so index 2 gives Silence_Audio_3.
                activity.outputName = "Silence_Audio_" + (activity.currentIndex + 1);
                // Posts FFmpegWorkRunnerCopy, where the stream-copy branch posts
                // FFmpegWorkLauncher.
                activity.runOnUiThread(new FFmpegWorkRunnerCopy(activity));
            }
        }
    }
}
