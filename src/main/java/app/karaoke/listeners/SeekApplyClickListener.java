/*
 * Saves the latency seek bar's current progress as the karaoke latency preference.
 * ShowSeekPanelClickListener loads this value into the bar, and the calibration dialog displays
 * it.
 */
package app.karaoke.listeners;

import android.view.View;
import android.widget.SeekBar;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class SeekApplyClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final SeekBar seekBar;

    public SeekApplyClickListener(KaraokeRecorderActivity activity, SeekBar seekBar)
    {
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View v)
    {
        AppPreferences.getInstance(activity).setKaraokeLatency(seekBar.getProgress());
    }
}
