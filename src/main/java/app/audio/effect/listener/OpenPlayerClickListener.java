/*
 * Click handler built with a mode flag, the activity, a media file path and a dialog. The flag
 * picks the player class, and the path travels to it as the "path" extra.
 */
package app.audio.effect.listener;

import app.util2.DialogUtils;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.welronor.bravevel.video_player.GifPlayer;
import com.welronor.bravevel.video_player.VideoPlayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opens the video or GIF player for the file, then closes the dialog and the activity.
 */
public final class OpenPlayerClickListener implements View.OnClickListener {

    /**
     * True opens VideoPlayer and false opens GifPlayer; apart from the target class, both branches
     * run the same steps.
     */
    public final boolean videoMode;
    public final AppCompatActivity activity;
    public final String filePath;
    public final Dialog dialog;

    public OpenPlayerClickListener(
            boolean videoMode,
            AppCompatActivity activity,
            String filePath,
            Dialog dialog) {
        this.videoMode = videoMode;
        this.activity = activity;
        this.filePath = filePath;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (videoMode) {
            Intent intent = new Intent(activity, VideoPlayer.class);
            intent.putExtra("path", filePath);
            // The player is started before the dialog is dismissed and the activity finishes, so
            // the launch comes from a live activity, and finish then takes this screen off the
            // back stack.
            activity.startActivity(intent);
            DialogUtils.dismissDialog(dialog);
            activity.finish();
        } else {
            Intent intent = new Intent(activity, GifPlayer.class);
            intent.putExtra("path", filePath);
            // Same order as the video branch: start the player, dismiss the dialog, then finish.
            activity.startActivity(intent);
            DialogUtils.dismissDialog(dialog);
            activity.finish();
        }
    }
}
