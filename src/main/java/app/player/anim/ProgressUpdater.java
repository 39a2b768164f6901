/*
 * Runnable that stores a PlayLayout and a progress value and applies that value only when run, so
 * setProgress happens at execution time, not when the object is built.
 */
package app.player.anim;

import com.welronor.bravevel.musicplayer.play_widget.PlayLayout;

public final class ProgressUpdater implements Runnable {
    public final PlayLayout playLayout;
    public final float progress;

    public ProgressUpdater(PlayLayout playLayout, float progress) {
        this.playLayout = playLayout;
        this.progress = progress;
    }

    @Override
    public final void run() {
        playLayout.setProgress(progress);
    }
}
