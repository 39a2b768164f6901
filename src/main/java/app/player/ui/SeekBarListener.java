/*
 * Seeks playback while the user drags the bar. The fragment passed to the constructor is not kept.
 */
package app.player.ui;

import android.widget.SeekBar;

import com.welronor.musicplayer.playback.MusicService;

import app.notification.PlaybackController;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public SeekBarListener(PlayerFragment playerFragment) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i2, boolean z2) {
        // Only user drags seek; setProgress calls report false, so updating the bar from playback
        // never feeds back into a seek.
        if (z2) {
            // Progress is scaled by 1000, e.g. progress 42 seeks to 42000.
            long j2 = (long) (i2 * 1000);
            MusicService musicService = PlaybackController.service;
            if (musicService != null) {
                musicService.seek(j2);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
