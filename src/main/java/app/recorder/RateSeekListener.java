/*
 * Smoothness slider: raw progress is shown live and stored in smoothness only when the finger
 * lifts.
 */
package app.recorder;

import android.widget.SeekBar;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public class RateSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioRecorderActivityNew activity;

    public RateSeekListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        // The label follows every change, including programmatic ones.
        this.activity.smoothnessText.setText("" + i2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.smoothness = seekBar.getProgress();
    }
}
