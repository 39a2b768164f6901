/*
 * Returns the editor to the original song, dropping every edit, the selection and the copy state.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public final class ResetEditorTask implements Runnable {
    public final TrimActivitySingleWave activity;

    public ResetEditorTask(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        // The player is reset and paused before loadSong loads the original again.
        activity.mediaPlayer.reset();
        activity.pausePlayback();
        activity.setSelection(0, 0);
        activity.editCount = 0;
        // The history is cleared and currentIndex set to -1 before loadSong, so the original is
        // loaded into an empty history.
        activity.currentIndex = -1;
        activity.editHistory.clear();
        activity.loadSong(activity.originalSong, true);
        // The copy/paste button goes back to its copy icon and label to match copied being false.
        activity.copied = false;
        activity.copyPasteIcon.setImageResource(R.drawable.ic_copy);
        activity.copyPasteLabel.setText(activity.getString(R.string.copy));
        Runtime.getRuntime().gc();
    }
}
