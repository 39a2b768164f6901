/*
 * Decodes the current song (songList at currentIndex) into activity.soundFile with
 * CheapSoundFile.create, reporting progress to the given listener. On success it posts
 * SoundFileLoader to the UI thread. On any Throwable it sets loadFailed and posts
 * FileNotFoundRunnable instead.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public final class SoundFileLoadTask implements Runnable {
    private final TrimActivityDoubleWave activity;
    private final CheapSoundFile.ProgressListener progressListener;

    public SoundFileLoadTask(TrimActivityDoubleWave activity, CheapSoundFile.ProgressListener progressListener) {
        this.activity = activity;
        this.progressListener = progressListener;
    }

    @Override
    public final void run() {
        try {
            TrimActivityDoubleWave activity = this.activity;
            CheapSoundFile.ProgressListener progressListener = this.progressListener;
            activity.soundFile = CheapSoundFile.create(activity.songList.get(activity.currentIndex).getPath(), progressListener, false);
            activity.runOnUiThread(new SoundFileLoader(activity));

        } catch (Throwable th) {
            TrimActivityDoubleWave activity = this.activity;
            // loadFailed is set before the post, so it is already in place when the posted
            // runnable runs.
            activity.loadFailed = true;
            activity.runOnUiThread(new FileNotFoundRunnable(activity));
        }
    }
}
