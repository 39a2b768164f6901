/*
 * Puts the localized message from R.string.cconverting_third_audio on the dialog held by one
 * Progress task.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;

public final class ConvertThirdAudioRunnable implements Runnable {
    public final MixingAddSongSimple.Progress progress;
    public final MixingAddSongSimple activity;

    public ConvertThirdAudioRunnable(MixingAddSongSimple.Progress progress, MixingAddSongSimple activity) {
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public void run() {
        MixingAddSongSimple.Progress task = progress;
        MixingAddSongSimple host = activity;
        // The task's progressDialog is read at run time; when it is null the runnable does nothing
        // and no string is fetched.
        AdDialogHolder dialog = task.progressDialog;
        if (dialog != null) {
            dialog.setMessage(host.getString(R.string.cconverting_third_audio));
        }
    }
}
