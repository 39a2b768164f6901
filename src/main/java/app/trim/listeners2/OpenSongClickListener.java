/*
 * Click handler that opens a saved file in the music player. It looks songPath up as a Song. When
 * the lookup succeeds it starts MusicPlayerActivity, dismisses the dialog and finishes the trim
 * activity. Otherwise it only asks for a media scan of the file and leaves the dialog open.
 */
package app.trim.listeners2;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

import app.util.MediaUtils;
import app.util2.DialogUtils;
public final class OpenSongClickListener implements View.OnClickListener {
    public final TrimActivitySingleWave activity;
    public final String songPath;
    public final Dialog dialog;

    public OpenSongClickListener(TrimActivitySingleWave activity, String songPath, Dialog dialog) {
        this.activity = activity;
        this.songPath = songPath;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        TrimActivitySingleWave activity = this.activity;
        String songPath = this.songPath;
        Dialog dialog = this.dialog;
        Song song = MediaUtils.getSongFromPath(activity, songPath);
        // A null lookup only triggers the scan, so the user has to click again after the scan for
        // the player to open.
        if(song == null) {
            MediaUtils.scanMediaFile(songPath, activity.getApplicationContext());
        } else {
            Intent intent = new Intent(activity, MusicPlayerActivity.class);
            // The extra carries song.getPath() from the lookup result rather than the raw
            // songPath.
            intent.putExtra("SONG", song.getPath());
            activity.startActivity(intent);
            DialogUtils.dismissDialog(dialog);
            activity.finish();
        }
    }
}
