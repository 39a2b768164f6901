/*
 * Runnable that sets the progress dialog's message to the converting-audio label, then " :- ",
 * then the current song's title, for example label :- Track 1.
 */
package app.audio.multiconvert;

import android.app.Activity;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.bravevel.pojo.Song;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;

import java.util.Objects;

public final class MultiConvertingProgressTask implements Runnable {
    public final MultiActivity activity;
    public final AdDialogHolder progress;
    public final Song song;

    public MultiConvertingProgressTask(MultiActivity activity, AdDialogHolder progress, Song song) {
        this.activity = activity;
        this.progress = progress;
        this.song = song;
    }

    @Override
    public final void run() {
        // The activity is needed only as a Context for getString, so it is held as a plain
        // Activity.
        Activity activity = this.activity;
        AdDialogHolder progress = this.progress;
        Song song = this.song;
        Objects.requireNonNull(activity);
        // A null progress holder makes the task do nothing. song is dereferenced only inside this
        // branch, so it must be non-null whenever progress is.
        if (progress != null) {
            String string = activity.getString(R.string.converting_audio);
            StringBuilder sb = new StringBuilder();
            sb.append(string).append(" :- ").append(song.getTitle());
            progress.setMessage(sb.toString());
        }
    }
}
