/*
 * Drives the third slot's button while no task is active. If the third slot has no player yet, it
 * sets currentSlot to 2, the slot MixingStepRunnable reads, then pauses playback and opens
 * SongSelector with MIXING set, using request code 111. Otherwise it toggles solo playback of the
 * third track, which is recorded in soloTrack.
 */
package app.mixing.handlers;

import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.song_picker_new.SongSelector;

public final class PlayPauseButtonListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public PlayPauseButtonListener(final MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.activeTask == null) {
            if (activity.thirdPlayer == null) {
                activity.currentSlot = 2;
                activity.pausePlayback();
                activity.startActivityForResult(new Intent(activity, SongSelector.class).putExtra("MIXING", true),
                                       111);
            } else if (activity.firstPlayer != null) {
                // A second press during solo playback of slot index 2 pauses playback and sets
                // soloTrack back to -1; nothing happens if firstPlayer is null.
                if (activity.firstPlayer.isPlaying() && activity.soloTrack == 2) {
                    activity.pausePlayback();
                    activity.soloTrack = -1;
                } else {
                    // Play the third track alone by muting the others
                    activity.soloTrack = 2;
                    activity.pausePlayback();
                    activity.thirdPlayButton.toggle();
                    if (activity.firstPlayer != null)
                        activity.firstPlayer.setVolume(0, 0);
                    if (activity.secondPlayer != null)
                        activity.secondPlayer.setVolume(0, 0);
                    if (activity.thirdPlayer != null)
                        activity.thirdPlayer.setVolume(activity.thirdLeftVolume, activity.thirdRightVolume);
                    if (activity.fourthPlayer != null)
                        activity.fourthPlayer.setVolume(0, 0);
                    // Playback is started through firstPlayer, after which progress updates begin
                    // and the views are refreshed.
                    activity.firstPlayer.start();
                    activity.startProgressUpdates();
                    activity.updateViews();
                }
            }
        }
    }
}
