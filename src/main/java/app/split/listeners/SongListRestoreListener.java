/*
 * When the dialog closes, looks up both output files in the media store and inserts each one found
 * at the head of the shared MediaLibrary.songs list. The second is inserted after the first, so
 * when both exist the second ends at index 0 and the first at index 1. A file whose lookup returns
 * null is skipped.
 */
package app.split.listeners;

import android.content.DialogInterface;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.split.AudioSplit;

public final class SongListRestoreListener
        implements DialogInterface.OnDismissListener {
    public final AudioSplit split;

    public SongListRestoreListener(AudioSplit split) {
        this.split = split;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AudioSplit audioSplit = this.split;
        String firstPath = audioSplit.firstOutputPath;
        String secondPath = audioSplit.secondOutputPath;
        Song songFromPath = MediaUtils.getSongFromPath(audioSplit, firstPath);
        if (songFromPath != null) {
            MediaLibrary.songs.add(0, songFromPath);
        }
        Song songFromPath2 = MediaUtils.getSongFromPath(audioSplit, secondPath);
        if (songFromPath2 != null) {
            MediaLibrary.songs.add(0, songFromPath2);
        }
    }
}
