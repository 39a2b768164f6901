/*
 * Puts a localized converting message for the first audio on the dialog held by one Progress task.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;

// Shows the "converting first audio" message on the task's dialog, if any.
public final class ConvertFirstAudioRunnable implements Runnable {
    public final MixingAddSongSimple.Progress progress;
    public final MixingAddSongSimple activity;

    public ConvertFirstAudioRunnable(MixingAddSongSimple.Progress progress, MixingAddSongSimple activity) {
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public void run() {
        MixingAddSongSimple.Progress task = progress;
        MixingAddSongSimple host = activity;
        // progressDialog is read when the runnable runs, not when it is built; if it is null at
        // that moment nothing happens and no string is fetched.
        AdDialogHolder dialog = task.progressDialog;
        if (dialog != null) {
            dialog.setMessage(host.getString(R.string.converting_first_audio));
        }
    }
}
