/*
 * Moves the split marker to the middle of the song. getDuration is in milliseconds, so it is
 * turned into seconds and halved; for example, 180000 ms gives 90.0 seconds.
 */
package app.split.listeners;

import com.welronor.bravevel.split.AudioSplit;

public final class HalfDurationRunnable implements Runnable {
    public final AudioSplit split;

    public HalfDurationRunnable(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void run() {
        AudioSplit audioSplit = this.split;
        audioSplit.updateSplitPosition((((float) audioSplit.song.getDuration()) / 1000.0f) / 2.0f);
    }
}
