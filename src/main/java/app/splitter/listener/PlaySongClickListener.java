/*
 * Opens a saved file in the music player. It looks the path up as a Song; if one is found, it
 * starts the player with that song's path, dismisses the dialog and finishes the splitter
 * activity.
 */
package app.splitter.listener;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.welronor.bravevel.pojo.Song;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

import app.util.MediaUtils;
import app.util2.DialogUtils;
public final class PlaySongClickListener implements View.OnClickListener {
    public final LR_Splitter splitter;
    public final String songPath;
    public final Dialog dialog;

    public PlaySongClickListener(LR_Splitter splitter, String str, Dialog dialog) {
        this.splitter = splitter;
        this.songPath = str;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {

        Song songFromPath = MediaUtils.getSongFromPath(splitter, songPath);
        // With no Song for the path, a media scan is requested and the click ends there: nothing
        // launches and the dialog stays open.
        if (songFromPath == null) {
            MediaUtils.scanMediaFile(songPath, splitter.getApplicationContext());
            return;
        }
        Intent intent = new Intent(splitter, MusicPlayerActivity.class);
        intent.putExtra("SONG", songFromPath.getPath());
        splitter.startActivity(intent);
        DialogUtils.dismissDialog(dialog);
        // Finishing the splitter removes it from the back stack, so leaving the player does not
        // return to it.
        splitter.finish();
    }
}
