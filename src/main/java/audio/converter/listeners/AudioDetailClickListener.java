/*
 * Shows a dialog with the sample rate, bitrate and channel layout of the converter's current song.
 * It first reads the format of track 0 through MediaExtractor and shows the dialog at once if
 * every key is present. If any step there throws, it keeps the values already read, asks
 * SuperPower for the sample rate and a bitrate estimate from file size, and then shows the same
 * dialog. The finally block releases the extractor on both paths.
 */
package audio.converter.listeners;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.view.View;

import app.util2.DialogUtils;
import com.welronor.bravevel.converter.AudioConverter;
import com.welronor.bravevel.superpowered.SuperPower;
import com.ob.audip.R;

import java.io.File;

public final class AudioDetailClickListener implements View.OnClickListener {

    public final AudioConverter converter;

    public AudioDetailClickListener(AudioConverter AudioConverter) {
        this.converter = AudioConverter;
    }

    @Override
    public final void onClick(View view) {
        final AudioConverter audioConverter = this.converter;
        final MediaExtractor mediaExtractor = new MediaExtractor();
        int sampleRate = 0;
        // Defaults to 2, so when the channel count can't be read the dialog reports stereo.
        int channel = 2;
        int bitrate = 0;
        String channelName;
        try {
            try {
                mediaExtractor.setDataSource(audioConverter.song.getPath());
                // Only the first track is inspected. getInteger throws when a key is absent, which
                // sends control to the fallback with whatever values were already assigned.
                MediaFormat format = mediaExtractor.getTrackFormat(0);
                sampleRate = format.getInteger("sample-rate");
                channel = format.getInteger("channel-count");
                if (channel == 1) {
                    channelName = audioConverter.getString(R.string.mono);
                } else {
                    channelName = audioConverter.getString(R.string.stereo);
                }
                // Integer division to kbps, e.g. 128000 becomes 128; the k string is appended to
                // it in the dialog.
                bitrate = format.getInteger("bitrate") / 1000;
                DialogUtils.showMessageDialog(audioConverter, audioConverter.getString(R.string.audio_detail), audioConverter.getString(R.string.sample_rate) + " : " + sampleRate + "\n" + audioConverter.getString(R.string.audio_bitrate) + " : " + bitrate + audioConverter.getString(R.string.k) + "\n" + audioConverter.getString(R.string.channel) + " : " + channelName);
                // Returning skips the fallback, and the finally block still releases the
                // extractor.
                return;
            } catch (Throwable ignored) {
                // fall back to SuperPower for the missing details
            }
            try {
                double[] sampleRateData = SuperPower.getInstance(audioConverter).getSampleRate(audioConverter.song.getPath());
                // A sample rate the extractor already delivered is kept; only a zero is replaced
                // with index 1.
                if (sampleRate == 0) {
                    sampleRate = (int) sampleRateData[1];
                }
                double sampleCount = (int) sampleRateData[2];
                if (sampleCount != 0.0) {
                    // File bits scaled by sampleRate / sampleCount, in kbps: 44100 / 441000 *
                    // (1000000 bytes * 8) / 1000 = 800. A zero divisor leaves bitrate at 0.
                    bitrate = (int) ((float) sampleRate / sampleCount * (new File(audioConverter.song.getPath()).length() * 8L) / 1000.0);
                }
            } catch (Throwable ignored) {
            }
            try {
                // Catching UnsatisfiedLinkError lets the dialog still appear when the native
                // library isn't loaded.
                SuperPower.destroySuperpower();
            } catch (UnsatisfiedLinkError ignored) {
            }
            if (channel == 1) {
                channelName = audioConverter.getString(R.string.mono);
            } else {
                channelName = audioConverter.getString(R.string.stereo);
            }
            DialogUtils.showMessageDialog(audioConverter, audioConverter.getString(R.string.audio_detail), audioConverter.getString(R.string.sample_rate) + " : " + sampleRate + "\n" + audioConverter.getString(R.string.audio_bitrate) + " : " + bitrate + audioConverter.getString(R.string.k) + "\n" + audioConverter.getString(R.string.channel) + " : " + channelName);
        } finally {
            mediaExtractor.release();
        }
    }
}
