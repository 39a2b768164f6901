/*
 * Builds and starts an FFmpeg fade over the current edit-history track when the fade dialog is
 * confirmed. It picks the output bitrate and sample rate from the loaded sound file and the file
 * on disk, maps the track's extension to an encoder, and writes a 17-argument command with an
 * afade filter over the selection into the activity. It then sets the output path and name, shows
 * the progress dialog and starts an FFmpegWork on the activity.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.content.DialogInterface;

import app.text.StringHelper;
import app.util.MediaUtils;
import app.util.Size;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import java.util.Locale;

public final class FadeAudioConfirmListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;

    public FadeAudioConfirmListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TrimActivitySingleWave activity2 = this.activity;
        // Cleared first, so the pending-fade flag is already off even if a later step throws.
        activity2.fadePending = false;
        try {
            // The result of this format check is not used
            String uppercase = "gf".toUpperCase(Locale.US);
            String format;
            switch (uppercase.hashCode()) {
                case 75674:
                    format = "M4A";
                    uppercase.equals(format);
                    break;
                case 75689:
                    format = "M4P";
                    uppercase.equals(format);
                    break;
                case 76528:
                    format = "MP3";
                    uppercase.equals(format);
                    break;
                case 76529:
                    format = "MP4";
                    uppercase.equals(format);
                    break;
                case 78191:
                    format = "OGG";
                    uppercase.equals(format);
                    break;
                case 85708:
                    format = "WAV";
                    uppercase.equals(format);
                    break;
                case 86059:
                    format = "WMA";
                    uppercase.equals(format);
                    break;
                case 2160488:
                    format = "FLAC";
                    uppercase.equals(format);
                    break;
                case 2373053:
                    format = "MPGA";
                    uppercase.equals(format);
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            Timber.e(e);
        }
        // Values are resolved in layers: 44100 and 320 are the fallbacks, the loaded sound file
        // overrides them, and the probed file info overrides those in turn.
        CheapSoundFile soundFile = activity2.soundFile;
        int sampleRate = 44100;
        int bitrate = 320;
        int fileSampleRate;
        int fileBitrate;
        if (soundFile != null) {
            fileSampleRate = soundFile.getSampleRate();
            fileBitrate = activity2.soundFile.getBitrate();
        } else {
            fileSampleRate = 44100;
            fileBitrate = 320;
        }
        Timber.tag("SONG DATA original").d(StringHelper.joinTwoInts("Bitrate ", fileBitrate, " SampleRate ", fileSampleRate));
        Size audioInfo = MediaUtils.getAudioInfo(activity2.editHistory.get(activity2.currentIndex).song.getPath());
        // Size is reused here as a pair: width carries the sample rate and height the bitrate.
        if (audioInfo != null) {
            fileSampleRate = audioInfo.width;
            fileBitrate = audioInfo.height;
        }
        Timber.tag("SONG DATA").d(StringHelper.joinTwoInts("Bitrate ", fileBitrate, " SampleRate ", fileSampleRate));
        // Non-positive values fall back to the defaults. Example: a probe giving width 48000 and
        // height 0 yields sampleRate 48000 and bitrate 320.
        if (fileBitrate > 0) {
            bitrate = fileBitrate;
        }
        if (fileSampleRate > 0) {
            sampleRate = fileSampleRate;
        }
        StringBuilder nameBuilder = new StringBuilder();
        // The base name for the temporary output is built from currentIndex + 1, so edit step 0
        // produces a name based on 1.
        String outputBaseName = StringHelper.appendIntAndString(nameBuilder, activity2.currentIndex + 1, "");
        // The track's extension is stored on the activity before being lowercased, and that stored
        // value is also the extension of the output path below.
        String lowerCase = (activity2.extension = activity2.editHistory.get(activity2.currentIndex).song.getExtension()).toLowerCase();
        String codec = "flac";
        switch (lowerCase) {
            case "aac":
            case "m4a":
                codec = "aac";
                break;
            case "ac3":
                codec = "ac3";
                break;
            default:
                // Unknown extensions are encoded as MP3
                activity2.extension = "mp3";
            // The default branch sits before this case with no break, so an unknown extension is
            // rewritten to mp3 and then falls through to take libmp3lame; moving or reordering
            // these cases would change that.
            case "mp3":
                codec = "libmp3lame";
                break;
            case "ogg":
                codec = "libvorbis";
                break;
            case "wav":
                codec = "pcm_s16le";
                break;
            // flac keeps the initial "flac" codec value.
            case "flac":
                break;
            case "opus":
                codec = "libopus";
                break;
        }
        // A selection starting at 0 uses ss=0, so the fade starts at the first sample; every other
        // selection uses st with the start time. The two later branches build the same command.
        if (activity2.startTime == 0L) {
            String[] command = new String[17];
            command[0] = "-i";
            command[1] = activity2.editHistory.get(activity2.currentIndex).song.getPath();
            // "-map_metadata -1" drops all metadata from the input before the single artist tag is
            // set.
            command[2] = "-map_metadata";
            command[3] = "-1";
            command[4] = "-metadata";
            command[5] = "artist=Example Artist";
            command[6] = "-af";
            // The filter is active only between the start and end of the selection, so audio
            // outside the selection passes through unchanged; fadeType and fadeCurve are appended
            // as stored on the activity.
            StringBuilder filter = StringHelper.newBuilder("afade=enable='between(t,0,");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.endTime)).append(")':t=");
            filter.append(activity2.fadeType);
            filter.append(":ss=0:d=");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.selectionDuration)).append(":curve=");
            command[7] = filter.append(activity2.fadeCurve).toString();
            command[8] = "-b:a";
            // The bitrate gets a "k" suffix, so 320 becomes "320k".
            command[9] = StringHelper.joinWithInt("", bitrate, "k");
            command[10] = "-ar";
            command[11] = StringHelper.concatInt("", sampleRate);
            command[12] = "-vn";
            command[13] = "-acodec";
            command[14] = codec;
            command[15] = "-y";
            command[16] = activity2.outputPath = MediaUtils.getTempOutputPath(outputBaseName, activity2.extension);
            activity2.ffmpegCommand = command;
        } else if (activity2.endTime == activity2.duration) {
            String[] command = new String[17];
            command[0] = "-i";
            command[1] = activity2.editHistory.get(activity2.currentIndex).song.getPath();
            command[2] = "-map_metadata";
            command[3] = "-1";
            command[4] = "-metadata";
            command[5] = "artist=Example Artist";
            command[6] = "-af";
            StringBuilder filter = StringHelper.newBuilder("afade=enable='between(t,");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.startTime)).append(",");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.endTime)).append(")':t=");
            filter.append(activity2.fadeType);
            filter.append(":st=");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.startTime)).append(":d=");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.selectionDuration)).append(":curve=");
            command[7] = filter.append(activity2.fadeCurve).toString();
            command[8] = "-b:a";
            command[9] = StringHelper.joinWithInt("", bitrate, "k");
            command[10] = "-ar";
            command[11] = StringHelper.concatInt("", sampleRate);
            command[12] = "-vn";
            command[13] = "-acodec";
            command[14] = codec;
            command[15] = "-y";
            command[16] = activity2.outputPath = MediaUtils.getTempOutputPath(outputBaseName, activity2.extension);
            activity2.ffmpegCommand = command;
        } else {
            String[] command = new String[17];
            command[0] = "-i";
            command[1] = activity2.editHistory.get(activity2.currentIndex).song.getPath();
            command[2] = "-map_metadata";
            command[3] = "-1";
            command[4] = "-metadata";
            command[5] = "artist=Example Artist";
            command[6] = "-af";
            StringBuilder filter = StringHelper.newBuilder("afade=enable='between(t,");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.startTime)).append(",");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.endTime)).append(")':t=");
            filter.append(activity2.fadeType);
            filter.append(":st=");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.startTime)).append(":d=");
            filter.append(TrimActivitySingleWave.formatSeconds(activity2.selectionDuration)).append(":curve=");
            command[7] = filter.append(activity2.fadeCurve).toString();
            command[8] = "-b:a";
            command[9] = StringHelper.joinWithInt("", bitrate, "k");
            command[10] = "-ar";
            command[11] = StringHelper.concatInt("", sampleRate);
            command[12] = "-vn";
            command[13] = "-acodec";
            command[14] = codec;
            command[15] = "-y";
            command[16] = activity2.outputPath = MediaUtils.getTempOutputPath(outputBaseName, activity2.extension);
            activity2.ffmpegCommand = command;
        }
        // The display name uses currentIndex plus 1 after a "FADE_Audio_" prefix.
        StringBuilder outputNameBuilder = StringHelper.newBuilder("FADE_Audio_");
        activity2.outputName = StringHelper.appendSumAndDefault(activity2.currentIndex, 1, outputNameBuilder);
        // The command, output path and name are all assigned before the task starts, so anything
        // the task reads from the activity already holds this run's values.
        activity2.showProgressDialog();
        new TrimActivitySingleWave.FFmpegWork(activity2).execute(new String[0]);
    }
}
