/*
 * Pairs the album art view with the URI last loaded into it.
 */
package app.player.ui;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import app.notification.PlaybackController;
import app.util2.DialogUtils;
public class AlbumArtState {

    public final ImageView albumArt;
    public String albumArtKey;

    public AlbumArtState(SeekBar seekBar, ProgressBar loadingBar, ImageView albumArt) {
        this.albumArt = albumArt;
        // Starts with the current song's art URI, so the first thumbnail matches the first image
        // loaded.
        albumArtKey = DialogUtils.getAlbumArtUri(PlaybackController.getCurrentSong().albumId);
    }
}
