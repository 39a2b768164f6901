/*
 * On confirmation, builds a temp output path from the song title made file-name safe, with
 * MediaLibrary.outputFormat as its extension, and stores it in tempOutputPath. It then starts a
 * TempWork task with the start and end positions captured when the listener was made.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import java.util.Objects;

public final class TempWorkConfirmListener implements DialogInterface.OnClickListener {
    public final TrimActivitySingleWave activity;
    public final Song song;
    public final int startPosition;
    public final int endPosition;

    /**
     * The song and both positions are fixed at construction, so the task runs on the values from
     * when the dialog was built.
     */
    public TempWorkConfirmListener(TrimActivitySingleWave activity, Song song, int startPosition, int endPosition) {
        this.activity = activity;
        this.song = song;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TrimActivitySingleWave activity = this.activity;
        Song song = this.song;
        int startPosition = this.startPosition;
        int endPosition = this.endPosition;
        Objects.requireNonNull(activity);
        activity.tempOutputPath = MediaUtils.getTempOutputPath(MediaUtils.getSafeFileName(song.getTitle()), MediaLibrary.outputFormat);
        if (!activity.isFinishing() || !activity.isDestroyed()) {
            new TrimActivitySingleWave.TempWork(activity, startPosition, endPosition).execute(new Void[0]);
        }
    }
}
