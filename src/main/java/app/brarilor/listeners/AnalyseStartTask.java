/*
 * Starts song analysis off the calling thread. run() spawns a new Thread running a SongAnalyseTask
 * for the same ProBrariLor, which later posts AnalysisResultUpdater to the UI thread.
 */
package app.brarilor.listeners;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import java.util.Objects;

public final class AnalyseStartTask implements Runnable {
    public final ProBrariLor changer;

    public AnalyseStartTask(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void run() {
        ProBrariLor changer = this.changer;
        Objects.requireNonNull(changer);
        new Thread(new SongAnalyseTask(changer)).start();
    }
}
