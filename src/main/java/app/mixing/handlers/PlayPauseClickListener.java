/*
 * Toggles solo playback of the first track, with soloTrack value 0 marking it as the soloed one.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class PlayPauseClickListener implements android.view.View.OnClickListener {
    public final MixingAddSongSimple mixing;

    public PlayPauseClickListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while activeTask is set, and there is nothing to play without
        // firstPlayer.
        if (mixing.activeTask == null) {
            if (mixing.firstPlayer == null) return;
            // A second tap on the playing track stops it; otherwise the first track plays alone
            if (mixing.firstPlayer.isPlaying() && mixing.soloTrack == 0) {
                mixing.pausePlayback();
                mixing.soloTrack = -1;
            } else {
                mixing.soloTrack = 0;
                // soloTrack is set before pausePlayback runs, and the button is checked afterward.
                mixing.pausePlayback();
                mixing.firstPlayButton.setChecked(true);
                // Unlike the other tracks' play buttons, volumes come from applyVolumes rather
                // than muting the other players here.
                mixing.applyVolumes();
                mixing.firstPlayer.start();
                mixing.startProgressUpdates();
                mixing.updateViews();
            }
        }
    }
}
