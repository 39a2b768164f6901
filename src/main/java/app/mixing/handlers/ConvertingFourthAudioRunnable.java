/*
 * Runnable that sets the progress dialog's text to the converting-fourth-audio string, reading the
 * dialog from the shared Progress object.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;

public final class ConvertingFourthAudioRunnable implements Runnable {
    public final MixingAddSongSimple.Progress progress;
    public final MixingAddSongSimple activity;

    public ConvertingFourthAudioRunnable(MixingAddSongSimple.Progress progress, MixingAddSongSimple activity) {
        this.progress = progress;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final AdDialogHolder r = progress.progressDialog;
        // The dialog is read when run, not when constructed; if it is null at that moment the text
        // update is skipped.
        if (r != null) {
            r.setMessage(activity.getString(R.string.cconverting_fourth_audio));
        }
    }
}
