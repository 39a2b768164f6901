/*
 * Click listener that toggles play and pause through the static PlaybackController; the preview
 * activity it stores is not used by the click.
 */
package app.ui.callbacks;

import android.view.View;

import com.welronor.musicplayer.activities.MusicPreviewActivity;

import app.notification.PlaybackController;

public final class PlaybackActionClickListener implements View.OnClickListener {
    public final MusicPreviewActivity activity;

    public PlaybackActionClickListener(MusicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlaybackController.togglePlayPause();
    }
}
