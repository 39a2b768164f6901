/*
 * Shows the latency adjustment panel and loads the stored latency, cast to int, into its seek bar.
 * The back, forward and apply buttons then start from the saved value.
 */
package app.karaoke.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;

public final class ShowSeekPanelClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final LinearLayout panel;
    private final SeekBar seekBar;

    public ShowSeekPanelClickListener(KaraokeRecorderActivity activity, LinearLayout panel, SeekBar seekBar)
    {
        this.activity = activity;
        this.panel = panel;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(View v)
    {
        panel.setVisibility(View.VISIBLE);
        // setProgress clamps values outside the bar's range.
        seekBar.setProgress((int) AppPreferences.getInstance(activity).getKaraokeLatency());
    }
}
