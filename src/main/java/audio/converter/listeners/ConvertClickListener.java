/*
 * Builds and starts an FFmpeg-style audio conversion from the settings held on AudioConverter.
 * After stopping playback and checking storage, it takes one of two paths. When the channel,
 * bitrate and sample-rate options are all 0, it runs a short command that sets only the codec.
 * Otherwise it adds -ac, then -b:a or -q:a, then -ar for each non-zero option, turning option
 * indexes into values that depend on the chosen extension. Both paths store the output path on the
 * converter and hand the argument array to HitroExecution.
 */
package audio.converter.listeners;

import android.view.View;

import app.util.MediaUtils;
import com.welronor.bravevel.converter.AudioConverter;
import com.welronor.ffmpeg.HitroExecution;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public final class ConvertClickListener implements View.OnClickListener {

    public final AudioConverter converter;

    public ConvertClickListener(AudioConverter AudioConverter) {
        this.converter = AudioConverter;
    }

    @Override
    public final void onClick(View view) {
        final AudioConverter audioConverter = this.converter;
        MediaUtils.disableViewAndRun(audioConverter.convertButton, audioConverter);
        MediaUtils.hideKeyboard(audioConverter, audioConverter.outputNameField);
        // Simulates a tap on the player's play button while it is playing, before the conversion
        // starts.
        if (audioConverter.player.isPlaying()) {
            audioConverter.player.playButton.performClick();
        }
        // Everything below runs only when checkStorageSpace returns true for 200L with its flag
        // false; otherwise the click does nothing further.
        if (MediaUtils.checkStorageSpace(audioConverter, 200L, false)) {
            audioConverter.outputNameField.setError(null);
            // Reset before each run and passed as the last argument to process on both paths.
            audioConverter.processFlag = false;
            String upperCase = "gf".toUpperCase(Locale.US);
            try {
                // the comparison results are not used
                switch (upperCase.hashCode()) {
                    case 75674:
                        upperCase.equals("M4A");
                        break;
                    case 75689:
                        upperCase.equals("M4P");
                        break;
                    case 76528:
                        upperCase.equals("MP3");
                        break;
                    case 76529:
                        upperCase.equals("MP4");
                        break;
                    case 78191:
                        upperCase.equals("OGG");
                        break;
                    case 85708:
                        upperCase.equals("WAV");
                        break;
                    case 86059:
                        upperCase.equals("WMA");
                        break;
                    case 2160488:
                        upperCase.equals("FLAC");
                        break;
                    case 2373053:
                        upperCase.equals("MPGA");
                        break;
                }
            } catch (Throwable ignored) {
            }
            Timber.d("channel " + audioConverter.channelOption + " Sample rate " + audioConverter.sampleRateOption + " bitrate_int " + audioConverter.bitrateOption, new Object[0]);
            // All three options at 0 means no channel, bitrate or sample-rate override, so the
            // short command is used.
            if (audioConverter.channelOption == 0 && audioConverter.bitrateOption == 0 && audioConverter.sampleRateOption == 0) {
                // When the chosen extension matches the source file's, codec and extension are
                // overwritten with libmp3lame and mp3. The change stays on the converter for later
                // clicks.
                if (audioConverter.extension.equals(audioConverter.sourceExtension)) {
                    audioConverter.codec = "libmp3lame";
                    audioConverter.extension = "mp3";
                }
                audioConverter.outputPath = MediaUtils.getOutputFilePath(String.valueOf(audioConverter.outputNameField.getText()), audioConverter.extension, "转换处理");
                // -map_metadata -1 drops the source tags, -metadata writes a fixed artist tag, -vn
                // drops any video stream, and -y lets an existing output file be overwritten. The
                // song duration is passed along with the argument array.
                HitroExecution.getInstance().process(new String[]{"-i", audioConverter.song.getPath(), "-map_metadata", "-1", "-metadata", "artist=示例作者", "-vn", "-acodec", audioConverter.codec, "-y", audioConverter.outputPath}, audioConverter, audioConverter, audioConverter.song.getDuration(), true, audioConverter.processFlag);
                return;
            }
            // Starts with the same arguments as the short path. Option flags follow, then the
            // codec, -y and the output path, which must come last.
            ArrayList arrayList = new ArrayList();
            arrayList.add("-i");
            arrayList.add(audioConverter.song.getPath());
            arrayList.add("-map_metadata");
            arrayList.add("-1");
            arrayList.add("-metadata");
            arrayList.add("artist=示例作者");
            arrayList.add("-vn");
            // The channel position is used directly as the channel count: position 1 gives -ac 1,
            // position 2 gives -ac 2.
            if (audioConverter.channelOption != 0) {
                arrayList.add("-ac");
                arrayList.add("" + audioConverter.channelOption);
            }
            if (audioConverter.bitrateOption != 0) {
                // Both tables map options 1 to 8 to the same bitrates. For m4a, options 9 to 18
                // map to values running from 2 down to 1.
                if (audioConverter.extension.equalsIgnoreCase("m4a")) {
                    switch (audioConverter.bitrateOption) {
                        case 1:
                            audioConverter.bitrate = "32k";
                            break;
                        case 2:
                            audioConverter.bitrate = "64k";
                            break;
                        case 3:
                            audioConverter.bitrate = "96k";
                            break;
                        case 4:
                            audioConverter.bitrate = "128k";
                            break;
                        case 5:
                            audioConverter.bitrate = "164k";
                            break;
                        case 6:
                            audioConverter.bitrate = "192k";
                            break;
                        case 7:
                            audioConverter.bitrate = "256k";
                            break;
                        case 8:
                            audioConverter.bitrate = "320k";
                            break;
                        case 9:
                            audioConverter.bitrate = "2";
                            break;
                        case 10:
                            audioConverter.bitrate = "1.9";
                            break;
                        case 11:
                            audioConverter.bitrate = "1.8";
                            break;
                        case 12:
                            audioConverter.bitrate = "1.7";
                            break;
                        case 13:
                            audioConverter.bitrate = "1.6";
                            break;
                        case 14:
                            audioConverter.bitrate = "1.5";
                            break;
                        case 15:
                            audioConverter.bitrate = "1.4";
                            break;
                        case 16:
                            audioConverter.bitrate = "1.3";
                            break;
                        case 17:
                            audioConverter.bitrate = "1.2";
                            break;
                        case 18:
                            audioConverter.bitrate = "1";
                            break;
                    }
                } else {
                    // Other formats map options 9 to 18 to 0 through 9. An option outside 1 to 18
                    // leaves bitrate holding its previous value.
                    switch (audioConverter.bitrateOption) {
                        case 1:
                            audioConverter.bitrate = "32k";
                            break;
                        case 2:
                            audioConverter.bitrate = "64k";
                            break;
                        case 3:
                            audioConverter.bitrate = "96k";
                            break;
                        case 4:
                            audioConverter.bitrate = "128k";
                            break;
                        case 5:
                            audioConverter.bitrate = "164k";
                            break;
                        case 6:
                            audioConverter.bitrate = "192k";
                            break;
                        case 7:
                            audioConverter.bitrate = "256k";
                            break;
                        case 8:
                            audioConverter.bitrate = "320k";
                            break;
                        case 9:
                            audioConverter.bitrate = "0";
                            break;
                        case 10:
                            audioConverter.bitrate = "1";
                            break;
                        case 11:
                            audioConverter.bitrate = "2";
                            break;
                        case 12:
                            audioConverter.bitrate = "3";
                            break;
                        case 13:
                            audioConverter.bitrate = "4";
                            break;
                        case 14:
                            audioConverter.bitrate = "5";
                            break;
                        case 15:
                            audioConverter.bitrate = "6";
                            break;
                        case 16:
                            audioConverter.bitrate = "7";
                            break;
                        case 17:
                            audioConverter.bitrate = "8";
                            break;
                        case 18:
                            audioConverter.bitrate = "9";
                            break;
                    }
                }
                // Options 1 to 8 are fixed bitrates sent with -b:a, and higher options are quality
                // values sent with -q:a. Example: mp3 with option 10 gives -q:a 1, while m4a with
                // option 10 gives -q:a 1.9.
                if (audioConverter.bitrateOption <= 8) {
                    arrayList.add("-b:a");
                } else {
                    arrayList.add("-q:a");
                }
                arrayList.add(audioConverter.bitrate);
            }
            if (audioConverter.sampleRateOption != 0) {
                // ogg and opus offer five rates and other formats six, so one position can mean
                // different rates: position 2 is 24000 for ogg but 44100 for mp3. A position past
                // the list leaves sampleRate unchanged.
                if (audioConverter.extension.equalsIgnoreCase("ogg") || audioConverter.extension.equalsIgnoreCase("opus")) {
                    switch (audioConverter.sampleRateOption) {
                        case 1:
                            audioConverter.sampleRate = "48000";
                            break;
                        case 2:
                            audioConverter.sampleRate = "24000";
                            break;
                        case 3:
                            audioConverter.sampleRate = "16000";
                            break;
                        case 4:
                            audioConverter.sampleRate = "12000";
                            break;
                        case 5:
                            audioConverter.sampleRate = "8000";
                            break;
                    }
                } else {
                    switch (audioConverter.sampleRateOption) {
                        case 1:
                            audioConverter.sampleRate = "48000";
                            break;
                        case 2:
                            audioConverter.sampleRate = "44100";
                            break;
                        case 3:
                            audioConverter.sampleRate = "32000";
                            break;
                        case 4:
                            audioConverter.sampleRate = "22050";
                            break;
                        case 5:
                            audioConverter.sampleRate = "11025";
                            break;
                        case 6:
                            audioConverter.sampleRate = "8000";
                            break;
                    }
                }
                arrayList.add("-ar");
                arrayList.add(audioConverter.sampleRate);
            }
            // Uses the extension current at click time, together with the name field's text.
            audioConverter.outputPath = MediaUtils.getOutputFilePath(String.valueOf(audioConverter.outputNameField.getText()), audioConverter.extension, "转换处理");
            arrayList.add("-acodec");
            arrayList.add(audioConverter.codec);
            arrayList.add("-y");
            arrayList.add(audioConverter.outputPath);
            // Same call as the short path, with the assembled arguments converted to an array.
            HitroExecution.getInstance().process((String[]) arrayList.toArray(new String[0]), audioConverter, audioConverter, audioConverter.song.getDuration(), true, audioConverter.processFlag);
        }
    }
}
