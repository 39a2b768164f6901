/*
 * Posted with a delay by LoadedFileSetupRunnable, it hands progress-dialog teardown to
 * ClearLoadedFileRunnable on the activity's UI thread.
 */
package app.magic.listeners;

public final class LoadCompleteRunnable implements Runnable {

    public final WaveformLoaderThread task;

    @Override
    public final void run() {
        WaveformLoaderThread waveformLoaderThread = this.task;
        // runOnUiThread runs the runnable at once if already on the UI thread, otherwise it queues
        // it.
        waveformLoaderThread.activity.runOnUiThread(new ClearLoadedFileRunnable(waveformLoaderThread));
    }

    public LoadCompleteRunnable(WaveformLoaderThread waveformLoaderThread) {
        this.task = waveformLoaderThread;
    }
}
