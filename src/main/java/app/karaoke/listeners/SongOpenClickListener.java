/*
 * Opens the finished recording in the music player. It hides the keyboard and looks up a song by
 * the given name; if none is found, it asks the media scanner to index the output path and stays
 * on this screen. When a song is found, it starts the player with that song's path, closes the
 * dialog and finishes the recorder activity.
 */
package app.karaoke.listeners;

import app.util2.DialogUtils;

import android.content.Intent;
import android.view.View;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

public final class SongOpenClickListener implements View.OnClickListener
{
    private final KaraokeRecorderActivity activity;
    private final String songName;
    private final android.app.Dialog dialog;

    public SongOpenClickListener(KaraokeRecorderActivity activity, String songName, android.app.Dialog dialog)
    {
        this.activity = activity;
        this.songName = songName;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        MediaUtils.hideKeyboard(activity, activity.titleEditText);
        Song songFromPath = MediaUtils.getSongFromPath(activity, songName);
        if (songFromPath == null)
        {
            MediaUtils.scanMediaFile(activity.outputPath, activity.getApplicationContext());
        }
        else
        {
            Intent intent = new Intent(activity, MusicPlayerActivity.class);
            intent.putExtra("SONG", songFromPath.getPath());
            activity.startActivity(intent);
            // The dialog is dismissed before the activity finishes, so it does not outlive its
            // window.
            DialogUtils.dismissDialog(dialog);
            activity.finish();
        }
    }
}
