/*
 * Passes progress from the HitroExecution job to the dialog holder of an OutputOptionVideo
 * TempWorkMoov, posted as the number followed by " % ".
 */
package app.outputoption.callbacks;

import com.welronor.bravevel.outside.OutputOptionVideo;
import com.welronor.ffmpeg.HitroExecution;

import app.audio.effect.listener.AdDialogHolder;
import app.text.StringHelper;

public final  class TempWorkMoovProgressListener implements HitroExecution.FFmpegTempInterface {
    public final OutputOptionVideo.TempWorkMoov tempWorkMoov;

    public TempWorkMoovProgressListener(OutputOptionVideo.TempWorkMoov tempWorkMoov) {
        this.tempWorkMoov = tempWorkMoov;
    }

    @Override
    public final void onProgress(int progress) {
        AdDialogHolder holder = this.tempWorkMoov.dialogHolder;
        // If no holder is set, there is nothing to update, so this progress value is dropped.
        if (holder != null) {
            StringHelper.postConcatenated(progress, " % ", holder);
        }

    }
}
