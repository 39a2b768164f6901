/*
 * Captures an activity and four audio paths. When run, it starts a new
 * MixingAddSongSimple.Progress task with the paths as one String array in first-to-fourth order.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import java.util.Objects;

// Starts a Progress task on the activity with the four given paths.
public final class ProcessPathsRunnable implements Runnable {
    public final MixingAddSongSimple activity;
    public final String firstPath;
    public final String secondPath;
    public final String thirdPath;
    public final String fourthPath;

    public ProcessPathsRunnable(MixingAddSongSimple activity, String firstPath, String secondPath, String thirdPath, String fourthPath) {
        this.activity = activity;
        this.firstPath = firstPath;
        this.secondPath = secondPath;
        this.thirdPath = thirdPath;
        this.fourthPath = fourthPath;
    }

    @Override
    public void run() {
        MixingAddSongSimple host = activity;
        String first = firstPath;
        String second = secondPath;
        String third = thirdPath;
        String fourth = fourthPath;
        // A null activity fails here with NullPointerException before any task is created; the
        // paths are not checked and null values are passed through unchanged.
        Objects.requireNonNull(host);
        new MixingAddSongSimple.Progress(host).execute(new String[]{first, second, third, fourth});
    }
}
