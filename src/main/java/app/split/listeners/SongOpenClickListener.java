/*
 * Opens the first split output in MusicPlayerActivity, then closes the result dialog and finishes
 * the split screen. This happens only when the media lookup finds the file. If the lookup returns
 * null, it only requests a media scan of the file and leaves the dialog open.
 */
package app.split.listeners;

import app.util2.DialogUtils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.util.MediaUtils;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.split.AudioSplit;
import com.welronor.musicplayer.activities.MusicPlayerActivity;

public final class SongOpenClickListener
        implements View.OnClickListener {
    public final AudioSplit split;
    public final Dialog dialog;

    public SongOpenClickListener(AudioSplit split, Dialog dialog) {
        this.split = split;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        AudioSplit audioSplit = this.split;
        Dialog dialog = this.dialog;
        // The path is resolved through MediaUtils from firstOutputPath, which
        // SplitActionClickListener fills in before starting FFmpeg.
        Song song = MediaUtils.getSongFromPath(audioSplit, audioSplit.firstOutputPath);
        if (song == null) {
            MediaUtils.scanMediaFile(audioSplit.firstOutputPath, audioSplit.getApplicationContext());
        } else {
            Intent intent = new Intent(audioSplit, MusicPlayerActivity.class);
            // Only the file path string travels in the intent, under the "SONG" key.
            intent.putExtra("SONG", song.getPath());
            audioSplit.startActivity(intent);
            // The dialog is dismissed before the activity finishes, so it is not left attached to
            // a finishing window.
            DialogUtils.dismissDialog(dialog);
            audioSplit.finish();
        }
    }
}
