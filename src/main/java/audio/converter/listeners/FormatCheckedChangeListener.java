/*
 * Applies the output format picked in a radio group. Each known button id sets the codec and file
 * extension on AudioConverter and refreshes its bitrate and sample-rate option lists with a mode
 * number. The ogg and opus buttons use sample-rate mode 0, which matches the five-rate table
 * ConvertClickListener uses for those extensions; the rest use mode 1. opus and ac3 also show a
 * short toast.
 */
package audio.converter.listeners;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.welronor.bravevel.converter.AudioConverter;
import com.ob.audip.R;

public final class FormatCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    public final AudioConverter converter;

    public FormatCheckedChangeListener(AudioConverter audioConverter) {
        this.converter = audioConverter;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final AudioConverter audioConverter = this.converter;
        // Both indexes are reset first, so a position chosen in the old list isn't applied to the
        // new one. An unknown id still resets them but keeps the previous codec and extension.
        audioConverter.bitrateOption = 0;
        audioConverter.sampleRateOption = 0;
        if (checkedId == R.id.mp3) {
            audioConverter.codec = "libmp3lame";
            audioConverter.extension = "mp3";
            audioConverter.updateBitrateOptions(0);
            audioConverter.updateSampleRateOptions(1);
        } else if (checkedId == R.id.aac) {
            audioConverter.codec = "aac";
            audioConverter.extension = "aac";
            audioConverter.updateBitrateOptions(3);
            audioConverter.updateSampleRateOptions(1);
        } else if (checkedId == R.id.wave) {
            audioConverter.codec = "pcm_s16le";
            audioConverter.extension = "wav";
            audioConverter.updateBitrateOptions(3);
            audioConverter.updateSampleRateOptions(1);
        } else if (checkedId == R.id.m4a) {
            audioConverter.codec = "aac";
            audioConverter.extension = "m4a";
            audioConverter.updateSampleRateOptions(1);
            // m4a is the only format with bitrate mode 1, and mp3 the only one with mode 0.
            audioConverter.updateBitrateOptions(1);
        } else if (checkedId == R.id.flac) {
            audioConverter.codec = "flac";
            audioConverter.extension = "flac";
            audioConverter.updateBitrateOptions(3);
            audioConverter.updateSampleRateOptions(1);
        } else if (checkedId == R.id.ogg) {
            audioConverter.codec = "libvorbis";
            audioConverter.extension = "ogg";
            audioConverter.updateBitrateOptions(3);
            audioConverter.updateSampleRateOptions(0);
        } else if (checkedId == R.id.opus) {
            audioConverter.codec = "libopus";
            audioConverter.extension = "opus";
            audioConverter.updateBitrateOptions(3);
            audioConverter.updateSampleRateOptions(0);
            Toast.makeText(audioConverter, R.string.migh_not_support_format, Toast.LENGTH_SHORT).show();
        } else if (checkedId == R.id.ac3) {
            audioConverter.codec = "ac3";
            audioConverter.extension = "ac3";
            audioConverter.updateBitrateOptions(3);
            audioConverter.updateSampleRateOptions(1);
            Toast.makeText(audioConverter, R.string.migh_not_support_format, Toast.LENGTH_SHORT).show();
        }
    }
}
