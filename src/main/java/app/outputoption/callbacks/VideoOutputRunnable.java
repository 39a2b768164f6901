/*
 * When run, reloads the song list through MediaUtils, using the OutputOptionVideo activity's
 * application context and the current MediaLibrary.sortOrder.
 */
package app.outputoption.callbacks;

import android.content.Context;

import com.welronor.bravevel.outside.OutputOptionVideo;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Objects;

public final  class VideoOutputRunnable implements Runnable{
    public final OutputOptionVideo outputOption;

    public VideoOutputRunnable(OutputOptionVideo outputOption) {
        this.outputOption = outputOption;
    }

    @Override
    public final void run() {
        OutputOptionVideo outputOption = this.outputOption;
        // A null activity fails here with NullPointerException, before the try block.
        Objects.requireNonNull(outputOption);

        try {
            Context context = outputOption.getApplicationContext();
            MediaUtils.loadSongs(context, MediaLibrary.sortOrder, true);
        } catch (Throwable throwable) {
            boolean loading = MediaUtils.isLoading;
        }

    }
}
