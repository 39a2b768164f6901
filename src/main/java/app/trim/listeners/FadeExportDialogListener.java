/*
 * When the dialog's button is clicked, reads the current song's sample rate and bitrate, picks an
 * encoder from its file extension, and builds an FFmpeg argument list that applies an afade filter
 * over the trim range and re-encodes to a numbered temp file. It then shows a progress dialog and
 * starts the activity's FFmpegWork task. All state lives on the shared TrimActivityDoubleWave: it
 * reads songList, currentIndex, trimStart, trimEnd, trimDuration, duration, fadeType and
 * curveType, and writes outputExtension, ffmpegCommand, outputPath and outputName. All of these
 * are set before FFmpegWork is created.
 */
package app.trim.listeners;

import android.content.DialogInterface;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.util.Locale;

/**
 * Builds and runs the FFmpeg fade command when the dialog button is clicked.
 */
public final class FadeExportDialogListener implements DialogInterface.OnClickListener {

    public final TrimActivityDoubleWave activity;

    public FadeExportDialogListener(TrimActivityDoubleWave act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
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

        MediaExtractor mediaExtractor = new MediaExtractor();
        MediaFormat format;

        // Fallbacks used when neither soundFile nor the extractor supplies a value; audiobitrate
        // is held in kbps.
        int samplerate = 44100;
        int audiobitrate = 128;

        // Values from soundFile override the defaults but are themselves overridden by any reading
        // from the extractor below.
        if (act.soundFile != null) {
            samplerate = act.soundFile.getSampleRate();
            audiobitrate = act.soundFile.getBitrate();
        }
        // Reads track 0 of the song. If a call throws, for example when the format has no
        // KEY_BIT_RATE, the values read so far are kept, so the sample rate may already be updated
        // while the bitrate keeps its earlier value.
        try {
            mediaExtractor.setDataSource(act.songList.get(act.currentIndex).getPath());
            format = mediaExtractor.getTrackFormat(0);
            samplerate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            int bitrate = format.getInteger(MediaFormat.KEY_BIT_RATE);
            // KEY_BIT_RATE is in bits per second, so dividing by 1000 gives kbps: 192000 becomes
            // 192.
            audiobitrate = bitrate / 1000;
        } catch (Throwable e) {
            // Safe to ignore.
        }

        // Released after the try so the extractor is freed whether or not reading succeeded.
        mediaExtractor.release();
        // Any bitrate of 128 kbps or less, including the default, is raised to 320: 96 becomes
        // 320, while 192 stays 192.
        if (audiobitrate <= 128) {
            audiobitrate = 320;
        }
        // Covers a zero or negative rate coming from soundFile or the track format.
        if (samplerate <= 0) {
            samplerate = 44100;
        }
        // One-based index used in the temp output file name: currentIndex 2 gives "3".
        String NoOfSong = String.valueOf(act.currentIndex + 1);

        act.outputExtension = act.songList.get(act.currentIndex).getExtension();
        String codec = "flac";
        // Maps the extension to an FFmpeg encoder. flac keeps the initial "flac" codec, and any
        // unlisted extension is switched to mp3 so that the output file's extension matches
        // libmp3lame.
        switch (act.outputExtension.toLowerCase()) {
            case "mp3":
                codec = "libmp3lame";
                break;
            case "wav":
                codec = "pcm_s16le";
                break;
            case "aac":
            case "m4a":
                codec = "aac";
                break;
            case "flac":
                break;
            case "opus":
                codec = "libopus";
                break;
            case "ac3":
                codec = "ac3";
                break;
            case "ogg":
                codec = "libvorbis";
                break;
            default:
                act.outputExtension = "mp3";
                codec = "libmp3lame";
                break;
        }

        // At a zero start the fade is anchored with ss=0 (start sample 0) and enabled from 0 to
        // trimEnd. The other branches anchor it with st, the start time, at trimStart.
        if (act.trimStart == 0) {
            StringBuilder filter = StringHelper.newBuilder("afade=enable='between(t,0,");
            filter.append(TrimActivitySingleWave.formatSeconds(act.trimEnd)).append(")':t=");
            filter.append(act.fadeType);
            filter.append(":ss=0:d=");
            filter.append(TrimActivitySingleWave.formatSeconds(act.trimDuration)).append(":curve=");
            // -map_metadata -1 drops the source metadata before the artist tag is written, -vn
            // drops any video stream, and -y lets FFmpeg overwrite an existing output file.
            act.ffmpegCommand = new String[]{"-i", act.songList.get(act.currentIndex).getPath(), "-map_metadata", "-1", "-metadata", "artist=Demo Artist", "-af",
                    filter.append(act.curveType).toString(),
                    "-b:a", StringHelper.joinWithInt("", audiobitrate, "k"), "-ar", StringHelper.concatInt("", samplerate), "-vn",
                    "-acodec", codec, "-y", act.outputPath = MediaUtils.getTempOutputPath(NoOfSong, act.outputExtension)};
        } else {
            // Taken when the selection runs to the song's end. This branch and the next build the
            // same filter, enabled between trimStart and trimEnd, starting at trimStart and
            // lasting trimDuration.
            if (act.trimEnd == act.duration) {
                StringBuilder filter = StringHelper.newBuilder("afade=enable='between(t,");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimStart)).append(",");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimEnd)).append(")':t=");
                filter.append(act.fadeType);
                filter.append(":st=");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimStart)).append(":d=");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimDuration)).append(":curve=");
                act.ffmpegCommand = new String[]{"-i", act.songList.get(act.currentIndex).getPath(), "-map_metadata", "-1", "-metadata", "artist=Demo Artist", "-af",
                        filter.append(act.curveType).toString(),
                        "-b:a", StringHelper.joinWithInt("", audiobitrate, "k"), "-ar", StringHelper.concatInt("", samplerate), "-vn",
                        "-acodec", codec, "-y", act.outputPath = MediaUtils.getTempOutputPath(NoOfSong, act.outputExtension)};
            } else {
                StringBuilder filter = StringHelper.newBuilder("afade=enable='between(t,");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimStart)).append(",");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimEnd)).append(")':t=");
                filter.append(act.fadeType);
                filter.append(":st=");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimStart)).append(":d=");
                filter.append(TrimActivitySingleWave.formatSeconds(act.trimDuration)).append(":curve=");
                act.ffmpegCommand = new String[]{"-i", act.songList.get(act.currentIndex).getPath(), "-map_metadata", "-1", "-metadata", "artist=Demo Artist", "-af",
                        filter.append(act.curveType).toString(),
                        "-b:a", StringHelper.joinWithInt("", audiobitrate, "k"), "-ar", StringHelper.concatInt("", samplerate), "-vn",
                        "-acodec", codec, "-y", act.outputPath = MediaUtils.getTempOutputPath(NoOfSong, act.outputExtension)};
            }
        }
        // The output name is "FADE_Audio_" followed by text that appendSumAndUtil builds from
        // currentIndex and 1.
        StringBuilder nameBuilder = StringHelper.newBuilder("FADE_Audio_");
        act.outputName = StringHelper.appendSumAndUtil(act.currentIndex, 1, nameBuilder);
        // The dialog is shown here on the UI thread, before the background task is started.
        act.showProgressDialog();
        new TrimActivityDoubleWave.FFmpegWork(act).execute();
    }
}
