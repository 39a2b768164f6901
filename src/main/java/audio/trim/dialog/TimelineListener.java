/*
 * Connects the range timeline's two handles to the dialog's trim bounds. Handles report fractions
 * of the track, which are multiplied by duration to give millisecond start and end positions.
 * Starting a drag pauses playback and the progress loop, and ending it seeks the player to the new
 * start.
 */
package audio.trim.dialog;

import com.welronor.bravevel.mixing.view.VideoTimelineViewAudio;

import app.util.MediaUtils;

public class TimelineListener implements VideoTimelineViewAudio.TimelineListener {
    public final TrimPlayerDialog owner;

    public TimelineListener(TrimPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftProgressChanged(float start) {
        TrimPlayerDialog trimPlayerDialog = owner;
        // For example, a start of 0.25 on a 200000 ms track gives startPosition 50000, which the
        // seek bar shows as step 50 while paused.
        trimPlayerDialog.startPosition = (long) (trimPlayerDialog.duration * start);
        trimPlayerDialog.updateTimeDisplay(trimPlayerDialog.startPosition);
        if (!trimPlayerDialog.player.isPlaying()) {
            trimPlayerDialog.seekBar.setProgress((int) (trimPlayerDialog.startPosition / 1000));
        }
    }

    @Override
    public void onDragStart() {
        TrimPlayerDialog trimPlayerDialog = owner;
        if (trimPlayerDialog.player != null && trimPlayerDialog.player.isPlaying()) {
            trimPlayerDialog.togglePlayback();
        }
        trimPlayerDialog.stopProgressUpdates();
    }

    @Override
    public void onDragEnd() {
        TrimPlayerDialog trimPlayerDialog = owner;
        trimPlayerDialog.player.seekTo((int) trimPlayerDialog.startPosition);
    }

    @Override
    public void onRightProgressChanged(float end) {
        TrimPlayerDialog trimPlayerDialog = owner;
        // After a move, durationView shows the selection end instead of the full length written in
        // onPrepared.
        trimPlayerDialog.endPosition = (long) (trimPlayerDialog.duration * end);

        String formatted = MediaUtils.formatDurationLong(trimPlayerDialog.endPosition);
        trimPlayerDialog.durationView.setText(formatted);
        }
    }
