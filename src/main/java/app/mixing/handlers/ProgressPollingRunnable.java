/*
 * Reports the processing progress from superPower to the Progress object and reschedules itself on
 * progress.handler every 250 ms.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.bravevel.superpowered.SuperPower;

public class ProgressPollingRunnable implements Runnable {
    public final MixingAddSongSimple.Progress progress;
    public final MixingAddSongSimple mixing;

    public ProgressPollingRunnable(MixingAddSongSimple.Progress progress, MixingAddSongSimple mixing) {
        this.progress = progress;
        this.mixing = mixing;
    }

    @Override
    public void run() {
        // Once superPower is null the runnable no longer reposts itself, which ends the polling
        // loop.
        SuperPower p = mixing.superPower;
        // Polls every 250 ms while processing is running
        if (p != null) {
            // The progress reading is wrapped in a one-element Double array for postProgress.
            progress.postProgress(new Double[]{p.getProgress()});
            progress.handler.postDelayed(this, 250L);
        }
    }
}
