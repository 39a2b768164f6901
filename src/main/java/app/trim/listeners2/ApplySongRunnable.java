/*
 * Closes any open progress dialog on the trim screen and then opens the effect dialog for the song
 * given at construction, so the two steps always happen in that order.
 */
package app.trim.listeners2;

import app.util2.DialogUtils;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.audio.effect.listener.AdDialogHolder;

public final class ApplySongRunnable  implements Runnable{
    public final TrimActivitySingleWave activity;
    public final Song song;

    public ApplySongRunnable(TrimActivitySingleWave activity, Song song) {
        this.activity = activity;
        this.song = song;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity2 = this.activity;
        Song song2 = song;
        // The field is only dismissed here, not cleared, so the activity keeps its reference to
        // the dismissed holder; a null holder just skips the dismiss.
        AdDialogHolder adDialogHolder = activity2.progressDialog;
        if (adDialogHolder != null) {
            DialogUtils.dismissDialog(adDialogHolder.dialog);
        }
        activity2.showEffectDialog(song2);
    }
}
