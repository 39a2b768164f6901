/*
 * On every seek-bar move, relabels the gain with progressToGainLabel of the new position plus "
 * dB" and, if a recorder exists, pushes the dialog's selected gain into its session so the change
 * applies to the running session.
 */
package app.recorder2;

import android.widget.SeekBar;
import android.widget.TextView;

import com.ob.audip.R;

import app.main.recorder.Recorder;

public class GainSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final RecordingGainDialog owner;
    public final TextView gainLabel;

    public GainSeekListener(RecordingGainDialog owner, TextView gainLabel) {
        this.owner = owner;
        this.gainLabel = gainLabel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The fromUser flag is not checked, so programmatic progress changes also relabel and push
        // the gain.
        gainLabel.setText(owner.getString(R.string.gain_) + RecordingGainDialog.progressToGainLabel(progress) + " dB");
        if (owner.recorder != null) {
            ((Recorder) owner.recorder).session.setGain(owner.selectedGain());
        }
    }

    /**
     * Touch start and stop need no handling; all the work happens on each progress change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
