/*
 * Passes progress from the HitroExecution job to the dialog holder of an OutputOptionVideo
 * TempWork, posted as the number followed by " % ".
 */
package app.outputoption.callbacks;

import com.welronor.bravevel.outside.OutputOptionVideo;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

public final  class TempWorkProgressListener implements HitroExecution.FFmpegTempInterface {
    public final OutputOptionVideo.TempWork tempWork;

    public TempWorkProgressListener(OutputOptionVideo.TempWork tempWork) {
        this.tempWork = tempWork;
    }

    @Override
    public final void onProgress(int progress) {
        AdDialogHolder holder = this.tempWork.dialogHolder;
        // If no holder is set, there is nothing to update, so this progress value is dropped.
        if (holder != null) {
            StringHelper.postConcatenated(progress, " % ", holder);
        }

    }
}
