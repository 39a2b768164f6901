/*
 * Pitch shift slider whose progress is offset by 36: progress 0 means -36, 36 means 0 and 50 means
 * +14.
 */
package app.recorder;

import android.widget.SeekBar;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public class LevelOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioRecorderActivityNew activity;

    public LevelOffsetSeekListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        // The label follows every change, including programmatic ones.
        this.activity.pitchShiftText.setText("" + (i2 - 36));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is committed only on release, not while dragging.
        this.activity.pitchShift = seekBar.getProgress() - 36;
    }
}
