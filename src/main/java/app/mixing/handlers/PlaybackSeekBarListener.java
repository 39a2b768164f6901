/*
 * Seeks the first player to the bar's position only when the user releases the bar; changes made
 * during the drag are ignored.
 */
package app.mixing.handlers;

import android.widget.SeekBar;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public class PlaybackSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MixingAddSongSimple activity;

    public PlaybackSeekBarListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // No seek happens while the first player has not been created.
        if (activity.firstPlayer != null)
            activity.firstPlayer.seekTo(seekBar.getProgress());
    }
}
