/*
 * When run, reloads the song list through MediaUtils, using the Output_option activity's
 * application context and the current MediaLibrary.sortOrder.
 */
package app.outputoption.callbacks;

import android.content.Context;

import com.welronor.bravevel.outside.Output_option;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Objects;

public final  class OutputOptionRunnable implements Runnable {
    public final Output_option outputOption;

    public OutputOptionRunnable(Output_option outputOption) {
        this.outputOption = outputOption;
    }

    @Override
    public final void run() {
        Output_option outputOption = this.outputOption;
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
