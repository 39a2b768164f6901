/*
 * Radio group handler that chooses how silence is detected: it stores rms or peak in
 * detectionMode, pauses playback if it is running, then calls applyFilter.
 */
package app.silence.ui;

import android.widget.RadioGroup;

import com.welronor.bravevel.silence.SilenceRemover;
import com.ob.audip.R;

public final class PeakModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final SilenceRemover remover;

    public PeakModeCheckedListener(SilenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i2) {
        SilenceRemover remover = this.remover;

        // Any other checked id leaves detectionMode as it was, but applyFilter still runs.
        if (i2 == R.id.rms) {
            remover.detectionMode = "rms";
        } else if (i2 == R.id.peak) {
            remover.detectionMode = "peak";
        }
        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }
        remover.applyFilter();
    }
}
