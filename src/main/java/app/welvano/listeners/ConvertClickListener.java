/*
 * Runs the conversion when the convert button is pressed. It reads the trim range, the output
 * name, the checked format button and the channel, bitrate and sample-rate positions that the
 * other listeners store on the activity. From these it builds one ffmpeg-style argument list and
 * hands it to HitroExecution.process, passing the activity as both callbacks. With all three
 * positions at 0 the audio is only cut: it is stream-copied when the detected codec equals the
 * target codec and the mode is not mp3_noCopy, and re-encoded otherwise. Any non-zero position
 * re-encodes, drops the source metadata and adds the matching -ac, -b:a or -ar option.
 */
package app.welvano.listeners;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.welvano.VideoMp3Activity;
import com.welronor.ffmpeg.HitroExecution;
import com.ob.audip.R;

import app.util.MediaUtils;

import java.util.Locale;

import timber.log.Timber;

public final class ConvertClickListener implements View.OnClickListener {
    public final VideoMp3Activity activity;

    public ConvertClickListener(VideoMp3Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoMp3Activity activity = this.activity;
        MediaUtils.hideKeyboard(activity, activity.fileNameEditText);
        // A trim length of zero or less shows a long toast, and the steps below still run
        // afterwards.
        if (activity.trimDuration <= 0) {
            Toast.makeText(activity, R.string.Video_Trim_Time_Warning, Toast.LENGTH_LONG).show();
        }
        String customName = "" + activity.fileNameEditText.getText();
        // Only a name that is non-blank after trimming replaces outputName. A blank entry leaves
        // the previous outputName in place.
        if (!customName.trim().equals("")){
            activity.outputName = customName;
        }else {
            activity.fileNameEditText.setError(null);
        }
        activity.pauseVideo();
        // Everything below runs only if MediaUtils.checkStorageSpace returns true. When it returns
        // false, no job is started.
        if (MediaUtils.checkStorageSpace(activity, 200, false)) {
            try {
                String fileFormat = "gf".toUpperCase(Locale.US);
                // the value is fixed and matches none of the cases
                switch (fileFormat) {
                case "WMA":
                case "OGG":
                case "WAV":
                case "FLAC":
                case "M4P":
                case "M4A":
                case "MP3":
                case "MP4":
                case "MPGA":
                    break;
                default:
                    break;
                }
            } catch (Throwable e) {
                Timber.e(e);
            }
            // processFlag is reset to false here, and this value is passed to every process call
            // below.
            activity.processFlag = false;
            String input = activity.inputPath;
            String codec = activity.detectedCodec;
            String info = codec + "  " + activity.codecMode;
            Timber.d(info);
            String setCodec; // codec to use
            String format;// format to use
            // The format buttons are checked in a fixed order (wav, aac, m4a, flac, ogg), and the
            // first checked one wins. If none is checked, the format falls back to mp3.
            boolean checked = activity.wavButton.isChecked();
            if (checked) {
                format = "wav";
            } else if (activity.aacButton.isChecked()) {
                format = "aac";
            } else if (activity.m4aButton.isChecked()) {
                format = "m4a";
            } else if (activity.flacButton.isChecked()) {
                format = "flac";
            } else if (activity.oggButton.isChecked()) {
                format = "ogg";
            } else {
                format = "mp3";
            }
            {
                String msg = codec + " " + format + " " + activity.codecMode;
                Timber.d(msg);
                // Maps the format to an encoder name: m4a and aac both use aac, ogg uses
                // libvorbis, and wav uses 16-bit little-endian PCM. For flac and mp3, the format
                // name passes through unchanged as the codec. Every branch builds outputPath from
                // outputName, the format and the same folder string.
                if (format.equalsIgnoreCase("m4a") || format.equalsIgnoreCase("aac")) {
                    activity.outputPath = MediaUtils.getOutputFilePath(activity.outputName, format, "\u97f3\u9891\u63d0\u53d6");
                    setCodec = "aac";
                } else if (format.equalsIgnoreCase("ogg")) {
                    setCodec = "libvorbis";
                    activity.outputPath = MediaUtils.getOutputFilePath(activity.outputName, format, "\u97f3\u9891\u63d0\u53d6");
                } else if (format.equalsIgnoreCase("wav")) {
                    setCodec = "pcm_s16le";
                    activity.outputPath = MediaUtils.getOutputFilePath(activity.outputName, format, "\u97f3\u9891\u63d0\u53d6");
                } else {
                    setCodec = format;
                    activity.outputPath = MediaUtils.getOutputFilePath(activity.outputName, format, "\u97f3\u9891\u63d0\u53d6");
                }
            }
            // The start and duration strings come from the millisecond fields. In the cut-only
            // branches below, a start equal to 00:00:00 is sent as the literal 0; every other
            // branch always sends the formatted start.
            String start = VideoMp3Activity.formatTime(activity.startTime);
            String duration = VideoMp3Activity.formatTime(activity.trimDuration);
            String userSelecedCodec = codec + " " + setCodec + " " + activity.codecMode;
            Timber.d(userSelecedCodec);
            // no changes
            if (activity.channelPosition == 0 && activity.bitratePosition == 0 && activity.sampleRatePosition == 0) {

                // In mp3_noCopy mode the audio is always re-encoded with setCodec, even when it
                // matches the detected codec.
                if (activity.codecMode.equalsIgnoreCase("mp3_noCopy")) {
                    if (start.equals("00:00:00")) {
                        Timber.d("when app dont reconise codec and start is 0");
                        HitroExecution.getInstance().process(new String[]{"-i", input, "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", "0", "-t", duration, "-vn", "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                    } else {
                        Timber.d("when app dont reconise codec but start is not zero");
                        HitroExecution.getInstance().process(new String[]{"-i", input, "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                    }
                } else {
                    // A stream copy happens only when the target codec equals the detected one,
                    // compared case-insensitively. For example, a detected aac with m4a chosen
                    // (setCodec aac) is copied, while a detected aac with mp3 chosen is
                    // re-encoded.
                    if (!setCodec.equalsIgnoreCase(codec)) {
                        Timber.d("when app recognise codec and user selected are not same and user selected Different than AMR ");
                        if (start.equals("00:00:00")) {
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", "0", "-t", duration, "-vn", "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);

                        } else {
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        }
                    } else {
                        Timber.d("when app recognise codec and user selected same codec ");
                        if (start.equals("00:00:00")) {
                            // -acodec copy writes the audio stream unchanged, so no encoder
                            // settings apply to it.
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", "0", "-t", duration, "-vn", "-acodec", "copy", "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);

                        } else {
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-vn", "-ss", start, "-t", duration, "-acodec", "copy", "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        }
                    }
                }
            } else {
                // audio changes
                if (activity.channelPosition != 0) {
                    if (activity.bitratePosition != 0) {//change bitrate
                        if (activity.sampleRatePosition != 0) {//chang samlerate
                            // applyBitrate and applySampleRate are called before the array reads
                            // activity.bitrate and activity.sampleRate, so any values they set are
                            // picked up.
                            activity.applyBitrate(activity.bitratePosition);
                            activity.applySampleRate(activity.sampleRatePosition);
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-ac", "" + activity.channelPosition, "-b:a", activity.bitrate, "-ar", activity.sampleRate, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        } else {
                            activity.applyBitrate(activity.bitratePosition);
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-ac", "" + activity.channelPosition, "-b:a", activity.bitrate, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        }
                    } else {
                        if (activity.sampleRatePosition != 0) {//chang samlerate
                            activity.applySampleRate(activity.sampleRatePosition);
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-ac", "" + activity.channelPosition, "-ar", activity.sampleRate, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        } else {
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-ac", "" + activity.channelPosition, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        }
                    }
                } else {

                    // With the channels unchanged, the same bitrate and sample-rate combinations
                    // are built without -ac.
                    if (activity.bitratePosition != 0) {//change bitrate
                        if (activity.sampleRatePosition != 0) {//chang samlerate
                            activity.applyBitrate(activity.bitratePosition);
                            activity.applySampleRate(activity.sampleRatePosition);
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-b:a", activity.bitrate, "-ar", activity.sampleRate, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        } else {
                            activity.applyBitrate(activity.bitratePosition);
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-b:a", activity.bitrate, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        }
                    } else {
                        // No else branch is needed here, because the case where all three
                        // positions are 0 was already taken by the cut-only branch above.
                        if (activity.sampleRatePosition != 0) {//chang samlerate
                            activity.applySampleRate(activity.sampleRatePosition);
                            HitroExecution.getInstance().process(new String[]{"-i", input, "-map_metadata", "-1", "-metadata", "artist=\u793a\u4f8b\u4f5c\u8005", "-ss", start, "-t", duration, "-vn", "-ar", activity.sampleRate, "-acodec", setCodec, "-y", activity.outputPath}, activity, activity, activity.trimDuration, true, activity.processFlag);
                        }
                    }
                }


            }
        }

    }

}
