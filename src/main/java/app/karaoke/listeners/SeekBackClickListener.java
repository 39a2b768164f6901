/*
 * Moves the latency seek bar down by the activity's current step size. A step that would go below
 * zero is ignored, not clamped: progress 5 with step 10 stays at 5.
 */
package app.karaoke.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class SeekBackClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final SeekBar seekBar;

    public SeekBackClickListener(KaraokeRecorderActivity activity, SeekBar seekBar)
    {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View v)
    {
        int value = (int) (seekBar.getProgress() - activity.stepSize);
        if (value >= 0)
            seekBar.setProgress(value);
    }
}
