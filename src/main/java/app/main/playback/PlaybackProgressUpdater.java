/*
 * Self-repeating runnable that keeps the song player's play state, seek bar and time label in step
 * with the media player's position every 500 ms.
 */
package app.main.playback;

public final class PlaybackProgressUpdater implements Runnable {
    public final SongPlayerDialog owner;
    public PlaybackProgressUpdater(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void run() {
        if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) {
            if (!owner.playLayout.isPlaying()) {
                owner.playLayout.setPlayingState();
            }
            long currentPosition = owner.mediaPlayer.getCurrentPosition();
            // The seek bar counts whole seconds, so 12345 ms becomes 12.
            owner.seekBar.setProgress((int)(currentPosition / 1000));
            owner.updateTimeDisplay(currentPosition);
        }
        // It is reposted even when nothing is playing, so the loop keeps running until it is
        // removed from the handler.
        owner.handler.postDelayed(owner.progressRunnable, 500);
    }
}
