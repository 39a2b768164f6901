/*
 * Moves the latency seek bar up by the activity's step size, but only while the result stays at or
 * under 1000. Progress 995 with step 10 leaves the bar unchanged.
 */
package app.karaoke.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class SeekForwardClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final SeekBar seekBar;

    public SeekForwardClickListener(KaraokeRecorderActivity activity, SeekBar seekBar)
    {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View v)
    {
        int value = (int) (seekBar.getProgress() + activity.stepSize);
        if (value <= 1000)
            seekBar.setProgress(value);
    }
}
