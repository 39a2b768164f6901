/*
 * Strength slider: raw progress is shown live and stored in strength only when the finger lifts.
 */
package app.recorder;

import android.widget.SeekBar;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public class ValueSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioRecorderActivityNew activity;

    public ValueSeekListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        // The label follows every change, including programmatic ones.
        this.activity.strengthText.setText("" + i2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.strength = seekBar.getProgress();
    }
}
