/*
 * Seek bar handler for the silence threshold: each progress step maps to a negative threshold that
 * is shown in thresholdText. Playback pauses when dragging starts, and the filter is reapplied
 * only when dragging stops.
 */
package app.silence.ui;

import android.widget.SeekBar;

import com.welronor.bravevel.silence.SilenceRemover;

import app.text.StringHelper;

public class ThresholdSeekBarListener implements SeekBar.OnSeekBarChangeListener{
    public final SilenceRemover remover;

    public ThresholdSeekBarListener(SilenceRemover remover){
        this.remover = remover;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean b) {
        // Each step lowers the threshold by 10
        if (i2 == 0) {
            remover.threshold = 0;
        } else {
            // Example: progress 4 gives 4 * 10 * -1 = -40, while progress 0 takes the branch above
            // and gives 0.
            remover.threshold = ((i2 * 10) * -1);
        }
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), remover.threshold, remover.thresholdText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int state = SilenceRemover.sharedState;
        remover.applyFilter();
    }
}
