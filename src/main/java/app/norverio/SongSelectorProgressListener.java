/*
 * Progress callback for HitroExecution tied to the song selector's temp work: each progress value
 * is passed with the text " % " to StringHelper.postConcatenated for the work's dialog holder, and
 * dropped while no holder is set.
 */
package app.norverio;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

import com.welronor.bravevel.song_picker_new.SongSelector;
import com.welronor.ffmpeg.HitroExecution;

public final class SongSelectorProgressListener implements HitroExecution.FFmpegTempInterface {
    public final SongSelector.TempWork tempWork;

    @Override
    public final void onProgress(int progress) {
        AdDialogHolder adDialogHolder = tempWork.dialogHolder;
        if (adDialogHolder != null) {
            StringHelper.postConcatenated(progress, " % ", adDialogHolder);
        }
    }

    public SongSelectorProgressListener(SongSelector.TempWork tempWork) {
        this.tempWork = tempWork;
    }
}
