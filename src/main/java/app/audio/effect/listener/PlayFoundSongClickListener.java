/*
 * Looks up the song for a stored file path. If MediaUtils finds it, opens MusicPlayerActivity with
 * that song's path, dismisses the dialog and finishes the current activity. If the lookup returns
 * null, the file is only handed to a media scan, and the dialog and activity stay open.
 */
package app.audio.effect.listener;

import app.util2.DialogUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.util.MediaUtils;

import com.welronor.bravevel.pojo.Song;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

public final class PlayFoundSongClickListener implements View.OnClickListener {
  public final AppCompatActivity activity;
  public final String path;
  public final Dialog dialog;

  public PlayFoundSongClickListener(
      AppCompatActivity activity,
      String path,
      Dialog dialog) {
    this.activity = activity;
    this.path = path;
    this.dialog = dialog;
  }

  @Override public final void onClick(View v) {
    Activity activity2 = activity;
    String path2 = path;
    Dialog dialog1 = dialog;
    Song song = MediaUtils.getSongFromPath(activity2, path2);

    if (song == null) {
      MediaUtils.scanMediaFile(path2, activity2.getApplicationContext());
    } else {
      Intent intent = new Intent(activity2, MusicPlayerActivity.class);
      // The extra carries the path reported by the Song object, not the raw path field.
      intent.putExtra("SONG", song.getPath());
      activity2.startActivity(intent);
      // Dismissing before finish keeps the dialog's window from outliving its finishing activity.
      DialogUtils.dismissDialog(dialog1);
      activity2.finish();
    }
  }
}
