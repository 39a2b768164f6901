/*
 * Handles the second track's play button. With no second player loaded, a click opens the song
 * picker for slot 1; otherwise it toggles solo playback of that track by starting firstPlayer with
 * every other player muted, recording 1 in soloTrack.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

public final class SecondTrackClickListener implements android.view.View.OnClickListener {
    public final MixingAddSongSimple mixing;

    public SecondTrackClickListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onClick(View v) {
        // Clicks are ignored while activeTask is set.
        if (mixing.activeTask == null) {
            if (mixing.secondPlayer == null) {
                // Playback pauses before the picker opens; currentSlot 1 and request code 111 tell
                // the result handler where the chosen song goes.
                mixing.currentSlot = 1;
                mixing.pausePlayback();
                Intent menu_Intent = new Intent(mixing, SongSelector.class).putExtra("MIXING" , true);
                mixing.startActivityForResult(menu_Intent, 111);
            } else {
                // Solo playback needs firstPlayer to start, so without it nothing happens.
                if (mixing.firstPlayer == null) return;
                // Pauses and clears soloTrack to -1 only when this track is already the soloed one
                // and playing.
                if (mixing.firstPlayer.isPlaying() && mixing.soloTrack == 1) {
                    mixing.pausePlayback();
                    mixing.soloTrack = -1;
                } else {
                    mixing.soloTrack = 1;
                    mixing.pausePlayback();
                    mixing.secondPlayButton.setChecked(true);
                    // Only the second track is audible
                    if (mixing.firstPlayer != null) mixing.firstPlayer.setVolume(0f, 0f);
                    if (mixing.secondPlayer != null) mixing.secondPlayer.setVolume(mixing.secondLeftVolume, mixing.secondRightVolume);
                    if (mixing.thirdPlayer != null) mixing.thirdPlayer.setVolume(0f, 0f);
                    if (mixing.fourthPlayer != null) mixing.fourthPlayer.setVolume(0f, 0f);

                    // Only firstPlayer is started directly here, after the volumes are set, so the
                    // first player sounds muted.
                    mixing.firstPlayer.start();
                    mixing.startProgressUpdates();
                    mixing.updateViews();
                }
            }
        }
    }
}
