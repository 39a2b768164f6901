/*
 * Runs on the UI thread after the temporary FFmpeg command finishes. It logs a debug marker and
 * then calls onTempProcessFinished on the split screen.
 */
package app.split.listeners;

import com.welronor.bravevel.split.AudioSplit;

import java.util.Objects;

import timber.log.Timber;

public final class PostProcessRunnable implements Runnable {
    public final AudioSplit split;
    public final boolean flag;

    public PostProcessRunnable(AudioSplit split, boolean flag) {
        this.split = split;
        this.flag = flag;
    }

    @Override
    public final void run() {
        AudioSplit audioSplit = this.split;
        Objects.requireNonNull(audioSplit);
        Object[] args = new Object[0];
        Timber.d("Second audio 3", args);
        // The activity's completion handler runs here, on the thread that runOnUiThread delivered
        // this runnable to.
        audioSplit.onTempProcessFinished();
    }
}
