/*
 * Progress callback for HitroExecution tied to the album, artist and playlist screen's temp work:
 * each progress value goes with the text " % " to StringHelper.postConcatenated for the work's
 * dialog holder.
 */
package app.norverio;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;
import com.welronor.ffmpeg.HitroExecution;

public final class TempWorkProgressListener implements HitroExecution.FFmpegTempInterface {
    public final AlbumArtistPlaylistSongActivity.TempWork tempWork;

    @Override
    public final void onProgress(int progress) {
        AdDialogHolder adDialogHolder = tempWork.dialogHolder;
        // The holder may not be set yet, so updates are dropped until it is.
        if (adDialogHolder != null) {
            StringHelper.postConcatenated(progress, " % ", adDialogHolder);
        }
    }

    public TempWorkProgressListener(AlbumArtistPlaylistSongActivity.TempWork tempWork) {
        this.tempWork = tempWork;
    }
}
