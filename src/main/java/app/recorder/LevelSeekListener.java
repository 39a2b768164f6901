/*
 * Pull percent slider: raw progress is shown live and stored in pullPercent only when the finger
 * lifts.
 */
package app.recorder;

import android.widget.SeekBar;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public class LevelSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final AudioRecorderActivityNew activity;

    public LevelSeekListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z) {
        // The label follows every change, including programmatic ones.
        this.activity.pullPercentText.setText("" + i2);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.pullPercent = seekBar.getProgress();
    }
}
