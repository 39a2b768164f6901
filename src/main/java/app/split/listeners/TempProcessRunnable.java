/*
 * Runs the command stored in pendingCommand through process_temp with the no-op progress listener.
 * After that call returns, it posts PostProcessRunnable to the UI thread with the same flag.
 * process_temp runs on whichever thread calls run.
 */
package app.split.listeners;

import com.welronor.bravevel.split.AudioSplit;
import com.welronor.ffmpeg.HitroExecution;

import java.util.Objects;

public final class TempProcessRunnable implements Runnable {
    public final AudioSplit split;
    public final boolean autoPlay;

    public TempProcessRunnable(AudioSplit split, boolean autoPlay) {
        this.split = split;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void run() {
        AudioSplit audioSplit = this.split;
        boolean flag = this.autoPlay;
        Objects.requireNonNull(audioSplit);
        HitroExecution.getInstance().process_temp(audioSplit.pendingCommand, audioSplit, EmptyProgressListener.INSTANCE, "");
        // The post comes after process_temp, so onTempProcessFinished sees the finished temporary
        // run.
        audioSplit.runOnUiThread(new PostProcessRunnable(audioSplit, flag));
    }
}
