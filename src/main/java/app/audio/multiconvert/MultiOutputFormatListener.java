/*
 * Maps the checked output-format radio button to an encoder name and a file extension stored on
 * the activity. It first resets bitrateIndex and sampleRateIndex to 0, then reports the change
 * through onOutputFormatChanged: false for MP3 and true for every other id.
 */
package app.audio.multiconvert;

import android.widget.RadioGroup;
import android.widget.Toast;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

public final class MultiOutputFormatListener implements RadioGroup.OnCheckedChangeListener {
    public final MultiActivity activity;

    public MultiOutputFormatListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        MultiActivity activity = this.activity;
        // Both indexes are cleared on every change, even for an unrecognised id, so an index
        // picked for the previous format is never carried over.
        activity.bitrateIndex = 0;
        activity.sampleRateIndex = 0;

        if (id == R.id.mp3) {
            activity.codec = "libmp3lame";
            activity.extension = "mp3";
            activity.onOutputFormatChanged(false);
        } else {
            // aac and m4a both use the aac encoder and differ only in extension. An unknown id
            // keeps the previous codec and extension but still calls onOutputFormatChanged(true).
            if (id == R.id.aac) {
                activity.codec = "aac";
                activity.extension = "aac";
            } else if (id == R.id.wave) {
                activity.codec = "pcm_s16le";
                activity.extension = "wav";
            } else if (id == R.id.m4a) {
                activity.codec = "aac";
                activity.extension = "m4a";
            } else if (id == R.id.flac) {
                activity.codec = "flac";
                activity.extension = "flac";
            } else if (id == R.id.ogg) {
                activity.codec = "libvorbis";
                activity.extension = "ogg";
            } else if (id == R.id.opus) {
                activity.codec = "libopus";
                activity.extension = "opus";
                // Opus and AC3 stay selected; the toast only warns and does not undo the choice.
                Toast.makeText(activity, R.string.migh_not_support_format, Toast.LENGTH_SHORT).show();
            } else if (id == R.id.ac3) {
                activity.codec = "ac3";
                activity.extension = "ac3";
                Toast.makeText(activity, R.string.migh_not_support_format, Toast.LENGTH_SHORT).show();
            }
            activity.onOutputFormatChanged(true);
        }
    }
}
