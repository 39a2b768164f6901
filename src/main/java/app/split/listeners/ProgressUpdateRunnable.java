/*
 * Posts HalfDurationRunnable through runOnUiThread, so the mid-song split position is applied on
 * the main thread whichever thread calls run.
 */
package app.split.listeners;

import com.welronor.bravevel.split.AudioSplit;

public final class ProgressUpdateRunnable implements Runnable {
    public final AudioSplit split;

    public ProgressUpdateRunnable(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void run() {
        AudioSplit audioSplit = this.split;
        audioSplit.runOnUiThread(new HalfDurationRunnable(audioSplit));
    }
}
