/*
 * Replaces the range from startTime to endTime of the current edit (editHistory at currentIndex)
 * with generated silence lasting selectionDuration. FFmpeg steps run through HitroExecution in
 * order: silence, then the part before startTime if startTime is not 0, then the part after
 * endTime if endTime is not the duration. Piece paths go to silencePath, firstPartPath and
 * secondPartPath; the joining command goes to ffmpegCommand, the result path to outputPath, and a
 * runnable is posted to the UI thread. forceRerendering and the source extension choose between
 * stream copy with the concat demuxer and re-encoding with the concat filter.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.media.MediaExtractor;

import app.audio.lookup.MediaLibrary;
import app.text.StringHelper;
import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.ffmpeg.HitroExecution;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class SilenceAudioRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public SilenceAudioRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        Objects.requireNonNull(activity);
        try {
            String upperCase = "gf".toUpperCase(Locale.US);
            String format;
            switch (upperCase.hashCode()) {
                case 75674:
                    format = "M4A";
                    upperCase.equals(format);
                    break;
                case 75689:
                    format = "M4P";
                    upperCase.equals(format);
                    break;
                case 76528:
                    format = "MP3";
                    upperCase.equals(format);
                    break;
                case 76529:
                    format = "MP4";
                    upperCase.equals(format);
                    break;
                case 78191:
                    format = "OGG";
                    upperCase.equals(format);
                    break;
                case 85708:
                    format = "WAV";
                    upperCase.equals(format);
                    break;
                case 86059:
                    format = "WMA";
                    upperCase.equals(format);
                    break;
                case 2160488:
                    format = "FLAC";
                    upperCase.equals(format);
                    break;
                case 2373053:
                    format = "MPGA";
                    upperCase.equals(format);
                    break;
                default:
                    break;
            }
        } catch (Throwable ignored) {
        }
        // Without forced re-rendering, the source extension decides below whether the pieces can
        // be joined by stream copy or must go through the concat filter.
        if (!activity.forceRerendering) {
            HitroExecution instance = HitroExecution.getInstance();
            MediaExtractor mediaExtractor = new MediaExtractor();
            // The sample rate falls back in three steps: 44100, then the loaded soundFile's rate,
            // then the rate of track 0 read by MediaExtractor. E.g. a 48000 Hz file that reads
            // cleanly gives 48000 even when soundFile is null. It is used only when the silence is
            // encoded with the source codec.
            int sampleRate = 44100;
            CheapSoundFile cheapSoundFile = activity.soundFile;
            if (cheapSoundFile != null) {
                sampleRate = cheapSoundFile.getSampleRate();
            }
            try {
                // A failure here, such as an unreadable file or a track 0 without a sample-rate
                // key, is swallowed and keeps the earlier value.
                mediaExtractor.setDataSource(activity.editHistory.get(activity.currentIndex).song.getPath());
                sampleRate = mediaExtractor.getTrackFormat(0).getInteger("sample-rate");
            } catch (Throwable ignored) {
            }
            // Released whether or not reading succeeded, since the extractor holds native
            // resources.
            mediaExtractor.release();
            // Lowercased so that an upper-case extension such as MP3 still matches its case below.
            String lowerCase = activity.editHistory.get(activity.currentIndex).song.getExtension().toLowerCase();
            // Encoder matching the source format; empty when the format needs re-encoding through filters
            String codec = "ac3";
            switch (lowerCase) {
                case "aac":
                case "m4a":
                    codec = "aac";
                    break;
                case "ac3":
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
                    break;
            }
            // Unknown formats get silence as 44100 Hz, 320k MP3; it need not match the source
            // because the concat filter decodes and re-encodes every input. -f s16le with
            // pcm_s16le reads /dev/zero as zero-valued 16-bit samples, which is silence.
            if (codec.equals("")) {
                instance.process_temp(new String[]{"-t", StringHelper.newBuilder("").append(MediaUtils.formatTimeWithMillis(activity.selectionDuration)).toString(), "-f", "s16le", "-acodec", "pcm_s16le", "-i", "/dev/zero", "-ar", "44100", "-b:a", "320k", "-y", activity.silencePath = MediaUtils.getTempOutputPath("silence", "mp3")}, activity.getApplicationContext(), QuietProgressListener.INSTANCE, "");
            } else {
                // Known formats get silence encoded with the source's own codec and sample rate,
                // in a file with the source extension, so the concat demuxer can join it to
                // stream-copied parts; e.g. an ogg source at 48000 Hz gives -ar 48000 and -acodec
                // libvorbis.
                instance.process_temp(new String[]{"-ar", StringHelper.concatInt("", sampleRate), "-t", MediaUtils.formatTimeWithMillis(activity.selectionDuration), "-f", "s16le", "-acodec", "pcm_s16le", "-i", "/dev/zero", "-acodec", codec, "-y", activity.silencePath = MediaUtils.getTempOutputPath("silence", activity.editHistory.get(activity.currentIndex).song.getExtension())}, activity.getApplicationContext(), NoOpProgressListenerTwo.INSTANCE, "");
            }
            // The part from 0 to startTime is copied without re-encoding and without video; it is
            // skipped when the selection starts at 0, as it would be empty.
            long insertPosition = activity.startTime;
            if (insertPosition != 0) {
                instance.process_temp(new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(insertPosition), "-vn", "-acodec", "copy", "-y", activity.firstPartPath = MediaUtils.getTempOutputPath("temp1", activity.editHistory.get(activity.currentIndex).song.getExtension())}, activity.getApplicationContext(), TempProgressTracker.INSTANCE, "");
            }
            long resumePosition = activity.endTime;
            // With -ss before -i the input is seeked, so this copies from endTime to the end of
            // the file; it is skipped when the selection runs to the end.
            if (resumePosition != activity.duration) {
                instance.process_temp(new String[]{"-ss", MediaUtils.formatTimeWithMillis(resumePosition), "-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-vn", "-acodec", "copy", "-y", activity.secondPartPath = MediaUtils.getTempOutputPath("temp2", activity.editHistory.get(activity.currentIndex).song.getExtension())}, activity.getApplicationContext(), ProgressLogListener.INSTANCE, "");
            }
            if (codec.equals("")) {
                ArrayList arrayList = new ArrayList();
                // The first test wins: startTime 0 gives silence then the second part, endTime at
                // the duration gives the first part then silence, and otherwise all three are
                // joined. E.g. duration 10000, startTime 2000 and endTime 5000 fall to the last
                // case with concat=n=3; v=0:a=1 asks for no video and one audio output.
                if (activity.startTime == 0) {
                    arrayList.add("-i");
                    arrayList.add(activity.silencePath);
                    arrayList.add("-i");
                    StringHelper.addThree(arrayList, activity.secondPartPath, "-filter_complex", "concat=n=2:v=0:a=1");
                } else if (activity.endTime == activity.duration) {
                    arrayList.add("-i");
                    arrayList.add(activity.firstPartPath);
                    arrayList.add("-i");
                    StringHelper.addThree(arrayList, activity.silencePath, "-filter_complex", "concat=n=2:v=0:a=1");
                } else {
                    arrayList.add("-i");
                    arrayList.add(activity.firstPartPath);
                    arrayList.add("-i");
                    arrayList.add(activity.silencePath);
                    arrayList.add("-i");
                    StringHelper.addThree(arrayList, activity.secondPartPath, "-filter_complex", "concat=n=3:v=0:a=1");
                }
                // The joined result is re-encoded to 44100 Hz, 320k and two channels, with the
                // artist tag set and video dropped.
                StringHelper.addFour(arrayList, "-metadata", "artist=Sample Artist", "-ar", "44100");
                StringHelper.addFour(arrayList, "-b:a", "320k", "-ac", "2");
                arrayList.add("-vn");
                arrayList.add("-y");
                // The output is named from currentIndex + 1, e.g. index 2 gives a temp file named
                // from 3 with the source extension; 3gp and amr sources go through formatSumWith
                // with mp3 instead.
                if (!activity.editHistory.get(activity.currentIndex).song.getExtension().equalsIgnoreCase("3gp") && !activity.editHistory.get(activity.currentIndex).song.getExtension().equalsIgnoreCase("amr")) {
                    activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.editHistory.get(activity.currentIndex).song.getExtension());
                    arrayList.add(activity.outputPath);
                } else {
                    activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, "mp3");
                    arrayList.add(activity.outputPath);
                }
                // The command is only stored here; StartFfmpegWorkRunnable is handed the activity,
                // whose ffmpegCommand now holds it.
                activity.ffmpegCommand = (String[]) arrayList.toArray(new String[0]);
                activity.runOnUiThread(new StartFfmpegWorkRunnable(activity));
            } else {
                // Write the FFmpeg concat list of the parts around the silence
                try {
                    // Each line uses the concat demuxer's file '<path>' syntax, with paths passed
                    // through escapeForShell; the same three cases as the filter branch decide
                    // which pieces are listed.
                    if (activity.startTime == 0) {
                        String firstLine = "file '" + MediaUtils.escapeForShell(activity.silencePath) + "'\n";
                        MediaUtils.writeLog(firstLine + "file '" + MediaUtils.escapeForShell(activity.secondPartPath) + "'\n", activity);
                    } else if (activity.endTime == activity.duration) {
                        String firstLine = "file '" + MediaUtils.escapeForShell(activity.firstPartPath) + "'\n";
                        MediaUtils.writeLog(firstLine + "file '" + MediaUtils.escapeForShell(activity.silencePath) + "'\n", activity);
                    } else {
                        String firstLine = "file '" + MediaUtils.escapeForShell(activity.firstPartPath) + "'\n";
                        String twoLines = firstLine + "file '" + MediaUtils.escapeForShell(activity.silencePath) + "'\n";
                        MediaUtils.writeLog(twoLines + "file '" + MediaUtils.escapeForShell(activity.secondPartPath) + "'\n", activity);
                    }
                } catch (Exception e) {
                    boolean loading = MediaUtils.isLoading;
                    // If the list cannot be written, DeferredCallRunnable is posted and the method
                    // returns before ffmpegCommand and outputPath are set for this run.
                    Timber.d("Error occurred addSilenceNew used", new Object[0]);
                    activity.runOnUiThread(new DeferredCallRunnable(activity));
                    return;
                }
                // The concat demuxer reads its list from getLogFilePath; -safe 0 lets it accept
                // absolute paths, and -c copy joins without re-encoding, which is why the silence
                // was made with the source codec and rate.
                activity.ffmpegCommand = new String[]{"-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(activity), "-c", "copy", "-y", activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), activity.editHistory.get(activity.currentIndex).song.getExtension())};
                StringBuilder nameBuilder = StringHelper.newBuilder("Silence_Audio_");
                // outputName is Silence_Audio_ followed by what appendSumAndDefault builds from
                // currentIndex and 1.
                activity.outputName = StringHelper.appendSumAndDefault(activity.currentIndex, 1, nameBuilder);
                // This branch posts TrimWorkRunner, while the two filter branches post
                // StartFfmpegWorkRunnable and StartFFmpegRunnable.
                activity.runOnUiThread(new TrimWorkRunner(activity));
            }
        } else {
            String extension = activity.editHistory.get(activity.currentIndex).song.getExtension();
            // With forced re-rendering, 3gp and amr are swapped for MediaLibrary.outputFormat as
            // the extension of the cut parts, so those parts are re-encoded to that format.
            if (extension.equalsIgnoreCase("3gp") || extension.equalsIgnoreCase("amr")) {
                extension = MediaLibrary.outputFormat;
            }
            HitroExecution instance2 = HitroExecution.getInstance();
            // Here the silence is always 44100 Hz, 320k MP3, since the concat filter re-encodes
            // every input anyway.
            instance2.process_temp(new String[]{"-t", StringHelper.newBuilder("").append(MediaUtils.formatTimeWithMillis(activity.selectionDuration)).toString(), "-f", "s16le", "-acodec", "pcm_s16le", "-i", "/dev/zero", "-ar", "44100", "-b:a", "320k", "-y", activity.silencePath = MediaUtils.getTempOutputPath("silence", "mp3")}, activity.getApplicationContext(), ProgressDebugListener.INSTANCE, "");
            long insertPosition = activity.startTime;
            if (insertPosition != 0) {
                // Without -acodec copy, FFmpeg re-encodes each cut part with the default encoder
                // for its output extension.
                instance2.process_temp(new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-ss", "0", "-t", MediaUtils.formatTimeWithMillis(insertPosition), "-vn", "-y", activity.firstPartPath = MediaUtils.getTempOutputPath("temp1", extension)}, activity.getApplicationContext(), NoOpProgressListener2.INSTANCE, "");
            }
            long resumePosition = activity.endTime;
            if (resumePosition != activity.duration) {
                instance2.process_temp(new String[]{"-ss", MediaUtils.formatTimeWithMillis(resumePosition), "-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-vn", "-y", activity.secondPartPath = MediaUtils.getTempOutputPath("temp2", extension)}, activity.getApplicationContext(), NoOpProgressListener3.INSTANCE, "");
            }
            ArrayList arrayList2 = new ArrayList();
            // The same three input layouts as the non-forced filter branch, chosen in the same
            // order.
            if (activity.startTime == 0) {
                arrayList2.add("-i");
                arrayList2.add(activity.silencePath);
                arrayList2.add("-i");
                StringHelper.addThree(arrayList2, activity.secondPartPath, "-filter_complex", "concat=n=2:v=0:a=1");
            } else {
                if (activity.endTime == activity.duration) {
                    arrayList2.add("-i");
                    arrayList2.add(activity.firstPartPath);
                    arrayList2.add("-i");
                    StringHelper.addThree(arrayList2, activity.silencePath, "-filter_complex", "concat=n=2:v=0:a=1");
                } else {
                    arrayList2.add("-i");
                    arrayList2.add(activity.firstPartPath);
                    arrayList2.add("-i");
                    arrayList2.add(activity.silencePath);
                    arrayList2.add("-i");
                    StringHelper.addThree(arrayList2, activity.secondPartPath, "-filter_complex", "concat=n=3:v=0:a=1");
                }
            }
            StringHelper.addFour(arrayList2, "-metadata", "artist=Sample Artist", "-ar", "44100");
            StringHelper.addFour(arrayList2, "-b:a", "320k", "-ac", "2");
            arrayList2.add("-vn");
            arrayList2.add("-y");
            // Here sources other than 3gp and amr use formatSumWith with the source extension,
            // while 3gp and amr use getTempOutputPath with outputFormat; e.g. currentIndex 0 names
            // the result from 1.
            if (!activity.editHistory.get(activity.currentIndex).song.getExtension().equalsIgnoreCase("3gp") && !activity.editHistory.get(activity.currentIndex).song.getExtension().equalsIgnoreCase("amr")) {
                activity.outputPath = StringHelper.formatSumWith(activity.currentIndex, 1, extension);
                arrayList2.add(activity.outputPath);
            } else {
                activity.outputPath = MediaUtils.getTempOutputPath(String.valueOf(activity.currentIndex + 1), MediaLibrary.outputFormat);
                arrayList2.add(activity.outputPath);
            }
            activity.ffmpegCommand = (String[]) arrayList2.toArray(new String[0]);
            // StartFFmpegRunnable is handed the activity, whose ffmpegCommand now holds the
            // joining command.
            activity.runOnUiThread(new StartFFmpegRunnable(activity));
        }
    }
}
