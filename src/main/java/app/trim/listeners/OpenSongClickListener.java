package app.trim.listeners;

import app.util2.DialogUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

import app.util.MediaUtils;

/**
 * Opens the song at {@code songPath} in the music player when the user taps
 * the button in the dialog, then dismisses the dialog and finishes the
 * current activity. If no song is found for the path, the file is scanned
 * instead.
 */
public final class OpenSongClickListener implements View.OnClickListener {

    /** The activity that owns this listener; used to start the next activity. */
    public final TrimActivityDoubleWave activity;

    /** Path to the song file to open in the music player. */
    public final String songPath;

    /** The dialog to dismiss once the next activity has been launched. */
    public final Dialog dialog;

    public OpenSongClickListener(TrimActivityDoubleWave activity, String songPath, Dialog dialog) {
        this.activity = activity;
        this.songPath = songPath;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Activity act = activity;
        String path = songPath;
        Dialog dlg = dialog;
        // With no matching song, only a media scan is requested. The dialog stays open and the
        // activity keeps running.
        Song song = MediaUtils.getSongFromPath(act, path);
        if (song == null) {
            MediaUtils.scanMediaFile(path, act.getApplicationContext());
        } else {
            Intent intent = new Intent(act, MusicPlayerActivity.class);
            // The player receives the path from the Song, not the raw songPath.
            intent.putExtra("SONG", song.getPath());
            act.startActivity(intent);
            DialogUtils.dismissDialog(dlg);
            // Finished after starting the player, so going back does not return to this screen.
            act.finish();
        }
    }
}
