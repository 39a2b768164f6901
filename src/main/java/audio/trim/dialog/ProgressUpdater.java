/*
 * Every 500 ms while the player runs, this copies the playback position to the seek bar (in whole
 * seconds) and to the running-time text. Once endPosition is reached it jumps back to
 * startPosition, so only the selected range repeats. It keeps rescheduling itself on the owner's
 * handler until stopProgressUpdates removes it.
 */
package audio.trim.dialog;

import android.media.MediaPlayer;

public final class ProgressUpdater implements Runnable {
    public final TrimPlayerDialog owner;

    public ProgressUpdater(TrimPlayerDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MediaPlayer mediaPlayer=owner.player;
        if (mediaPlayer!=null && mediaPlayer.isPlaying()) {
            if(owner.player!=null && owner.player.isPlaying()) {
                long current = owner.player.getCurrentPosition();

                // Loop between start and end
                if (current >= owner.endPosition) {
                    owner.player.seekTo((int) owner.startPosition);
                    owner.seekBar.setProgress((int) (owner.startPosition / 1000));
                    owner.updateTimeDisplay(owner.startPosition);
                } else {
                    // Positions are in milliseconds, so 83450 ms becomes seek-bar step 83.
                    owner.seekBar.setProgress((int) (current / 1000));
                    owner.updateTimeDisplay(current);
                }
            }

        }
        owner.handler.postDelayed(owner.progressRunnable, 500);
    }
}
