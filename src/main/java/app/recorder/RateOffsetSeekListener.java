/*
 * Formant warp slider offset by 100: progress 0 means -100, 100 means 0 and 150 means +50.
 */
package app.recorder;

import android.widget.SeekBar;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public class RateOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioRecorderActivityNew activity;

    public RateOffsetSeekListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        // The label follows every change, including programmatic ones.
        this.activity.formantWarpText.setText("" + (i2 - 100));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is committed only on release, not while dragging.
        this.activity.formantWarp = seekBar.getProgress() - 100;
    }
}
