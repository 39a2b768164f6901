/*
 * Only onProgressChanged does work, and it runs for user and programmatic changes alike. The touch
 * start and stop callbacks are empty.
 */
package app.trim.listeners2;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.text.StringHelper;

/**
 * Shows the silence length (seconds) chosen on the slider and stores it on the activity.
 */
public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {

    public final TrimActivitySingleWave trimActivity;
    public final TextView valueView;

    public SeekBarProgressListener(TrimActivitySingleWave trimActivity, TextView valueView) {
        this.trimActivity = trimActivity;
        this.valueView = valueView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        // A value of 0 is raised to 1, so the stored length is at least 1: 0 gives 1, 1 gives 1
        // and 5 gives 5.
        int finalValue = (value == 0) ? 1 : value;
        trimActivity.silenceDuration = finalValue;
        TextView textView = valueView;
        StringBuilder builder = StringHelper.newBuilder("");
        // The label shows the stored value, not the raw slider value.
        StringHelper.appendAndSetText(builder, trimActivity.silenceDuration, textView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
