/*
 * Runnable that sets a PlayLayoutCustom's progress to a fixed value when run, which lets the call
 * be posted to a handler for later.
 */
package app.playback;

import com.welronor.bravevel.baseactivity.PlayLayoutCustom;

/** Runnable that sets the progress of a {@link PlayLayoutCustom}. */
public final class ProgressSetter implements Runnable {

    public final PlayLayoutCustom playLayout;
    /**
     * The fraction passed to setProgress, fixed at construction.
     */
    public final float progress;

    public ProgressSetter(PlayLayoutCustom playLayout, float progress) {
        this.playLayout = playLayout;
        this.progress = progress;
    }

    @Override
    public final void run() {
        playLayout.setProgress(progress);
    }
}
